/*
 * Finishes and sends a task submission built by DataCenter.submitTask. On a background thread it
 * turns each image path into a saved PNG, shrinking files over 100 KB first, adds each as a file
 * part to the shared multipart request and posts it. On the main thread it deletes the saved
 * images and passes the parsed result to the callback.
 */
package com.bratelor.findm.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;

import com.bratelor.findm.http.HttpPostClient;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.util.BitmapUtils;
import com.bratelor.findm.util.FileUtils;
import com.bratelor.findm.util.LogUtils;

class ImageUploadTask extends AsyncTask<String, Void, Object> {

    final DataCenter dataCenter;
	private final String[] images;
	private final MultipartPostMethod request;
	private final HttpPostClient sender;
	private final ResultCallback callback;

	ImageUploadTask(DataCenter dataCenter, String[] images, MultipartPostMethod request, HttpPostClient sender,
            ResultCallback callback) {
	    this.dataCenter = dataCenter;
		this.images = images;
		this.request = request;
		this.sender = sender;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(String... args) {
		String json = "";

		// 图片压缩处理
		if (images != null && images.length > 0) {

			for (int i = 0; i < images.length; i++) {
				// Empty paths are skipped but still use up their index, so paths ["a", "", "b"]
				// give parts submit_image_1 and submit_image_3.
				if (TextUtils.isEmpty(images[i]))
					continue;

				File f = new File(images[i]);
				// 获得文件大小KB
				long len = f.length() / 1024;
				LogUtils.logDebug("compress file1 length==" + len);

				final Bitmap sourceBitmap = BitmapFactory
						.decodeFile(f.getAbsolutePath());

				// 大于100KB时先压缩
				File file = null;
				// len is whole kilobytes from integer division, so a 100.9 KB file (len 100) is
				// saved without compression.
				if (len > 100) {
					Bitmap bm = BitmapUtils.compressUponImage(sourceBitmap);
					file = FileUtils.saveTaskImage(bm, "img" + (i + 1) + ".png");
				} else {
					file = FileUtils.saveTaskImage(sourceBitmap, "img" + (i + 1) + ".png");
				}

				try {
					FilePart part = new FilePart("submit_image_" + (i + 1), file);
					request.addPart(part);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A missing file ends the task with Boolean false instead of a parsed result,
					// and the POST is not sent.
					return false;
				}
			}

			json = sender.executePost(request);
		}

		return JsonParser.parseSubmitTaskResult(json);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// 删除上传的图片
		FileUtils.clearTaskImages();

		if (callback != null) {
			callback.onResult(result);
		}
	}
}
