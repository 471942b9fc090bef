/*
 * Checks for network access, then builds a one-key share dialog from a title, URL, text and images
 * and shows it. Results come back through defaultListener, a ShareListener. That listener forwards
 * them to the caller's listener and, unless handled is set, posts a toast message to handler, a
 * ShareHandler. A static timestamp shared by all instances drops show requests that arrive within
 * 330 ms of the last shown dialog.
 */
package com.bratelor.findm.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bratelor.findm.util.NetworkUtils;

public class ShareHelper {
  public Context context = null;
  public PlatformActionListener listener = null;
  /**
   * When true, ShareListener skips its own result toasts, and only the caller's listener hears the
   * outcome.
   */
  boolean handled = false;

  public ShareHelper(Context context, PlatformActionListener l) {
    this.context = context;
    this.listener = l;
  }

  public void showToast(Context context, String content, boolean lengthlong) {
    if (context != null) {
      Toast.makeText(context, content,
          lengthlong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    } else {
      Log.e("", "context is null can not show toast; the content is " + content);
    }
  }

  /**
   * When false the dialog is set silent.
   */
  public boolean notifyEnabled = true;

  private static long lastShareTime = 0L;

  public void share(String title, String url, String text, String imagePath,
      String imageUrl, String platform) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      showToast(context, "网络不可访问，分享取消", true);
      return;
    }
    // Off the main thread, a Looper is prepared for the current thread if it has none.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Log.e("Not UIThreadError",
          "You are not on Ui Thread,it may be take some error or can't shar success.At least the toast can't show.");
      if (Looper.myLooper() == null) {
        Looper.prepare();
      }
    }
    ShareSDK.initSDK(context);
    OnekeyShare oks = new OnekeyShare();
    if (!TextUtils.isEmpty(platform)) {
      oks.setPlatform(platform);
    }
    oks.disableSSOWhenAuthorize();
    oks.setDialogMode();
    if (!TextUtils.isEmpty(url)) {
      oks.setTitleUrl(url);
      oks.setUrl(url);
      oks.setSiteUrl(url);
    }
    if (!TextUtils.isEmpty(imagePath)) {
      oks.setImagePath(imagePath);
    }
    if (!TextUtils.isEmpty(imageUrl)) {
      oks.setImageUrl(imageUrl);
    }
    oks.setSilent(notifyEnabled == true ? false : true);
    oks.setCallback(defaultListener);
    oks.setTitle(title);
    oks.setSite(title);
    // Null or empty text becomes two spaces, so the text set on the dialog is never empty.
    oks.setText(TextUtils.isEmpty(text) ? "  " : text);
    oks.setShareContentCustomizeCallback(new ShareContentCallback(this, text, url));
    long now = System.currentTimeMillis();
    // ignore repeated share requests within 330 ms
    if (now - lastShareTime > 330) {
      oks.show(context);
      // The time is recorded only when the dialog is shown, so a dropped request does not extend
      // the window.
      lastShareTime = now;
    }
  }

  /**
   * Built during construction, so it is bound to the Looper of the thread that creates the helper,
   * and the result toasts appear on that thread.
   */
  Handler handler = new ShareHandler(this);
  protected PlatformActionListener defaultListener = new ShareListener(this);

}
