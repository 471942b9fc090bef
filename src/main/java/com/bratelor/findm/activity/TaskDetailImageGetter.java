/*
 * Supplies images for the HTML task description. Each source is appended to the server host,
 * downloaded and decoded into a Drawable. The image is then sized against the detail text view's
 * width before Html lays it out.
 */
package com.bratelor.findm.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bratelor.findm.AppConstants;
import com.bratelor.findm.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class TaskDetailImageGetter implements Html.ImageGetter {
	final TaskDetailActivity activity;
	TaskDetailImageGetter(TaskDetailActivity activity) {
		this.activity = activity;
	}
	@Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        URL url;
        try {
            // The source is concatenated to AppConstants.serverHost unchanged, so only
            // host-relative paths produce a valid address.
            url = new URL(AppConstants.serverHost + source);
            InputStream in = url.openStream();
            try {
                // The stream is closed in the finally block whether or not decoding succeeds.
                drawable = Drawable.createFromStream(in, null);
            } finally {
                in.close();
            }
            if (drawable == null) {
                // not an image: Html shows its own placeholder
                return null;
            }

            // The width of the detail text view sets the target size. The image's intrinsic size
            // is read as floats so the scaling below is not truncated early.
            float width = activity.taskDetail.getWidth();
            float imgWidth = drawable.getIntrinsicWidth();
            float imgHeight = drawable.getIntrinsicHeight();
            LogUtils.logDebug("textview width=" + width + " imgWidth=" + imgWidth + " imgheight=" + imgHeight);
            // Only images narrower than the view are resized. For example, with a 1000 px view and
            // a 400 by 300 image, scale is 2.5, giving bounds of 950 by 690. Wider images keep
            // their intrinsic size.
            if(imgWidth< width)
            {
            	float scale=width/imgWidth;
            	LogUtils.logDebug("degreeW=="+scale);
            	imgWidth=width-50;
            	imgHeight= imgHeight*scale-60;

            }
            // Html draws the drawable within these bounds, and the float sizes are truncated
            // toward zero here.
            drawable.setBounds(0,0,(int)imgWidth,(int)imgHeight);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on either caught exception, and for data that is not an image.
        return drawable;
    }
}
