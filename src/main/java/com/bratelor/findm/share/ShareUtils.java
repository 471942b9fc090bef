/*
 * Shares the app with a fixed link and an image from FileUtils.saveShareImage, which is either the
 * stored share image or the launcher icon saved in its place. No platform is set, so the choice is
 * left to the dialog. shareApp and shareSecret only fix the title and pass no listener.
 */
package com.bratelor.findm.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;

import com.bratelor.findm.util.FileUtils;

public class ShareUtils {

  public static void shareWithListener(Context con, String title, String text,
      final PlatformActionListener listener) {
    ShareHelper h = new ShareHelper(con, listener);
    String imagepath = FileUtils.saveShareImage(null, con);
    h.share(TextUtils.isEmpty(title) ? "天天兼职" : title,
        "http://share.example/app", text, imagepath, "", null);
  }

  public static void shareApp(Context con, String text) {
    shareWithListener(con, "天天兼职", text, null);
  }

  public static void shareSecret(Context con, String text) {
    shareWithListener(con, "<天天兼职>土豪秘诀", text, null);
  }

}
