/*
 * Receives share results for one ShareHelper. On error, completion or cancel it clears the SDK
 * cache and forwards the event to the helper's listener if one is set. Unless the helper's handled
 * flag is set, it then posts a what-223 message to the helper's handler, with a fixed toast text
 * in obj.
 */
package com.bratelor.findm.share;

import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bratelor.findm.util.LogUtils;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
  final ShareHelper owner;

  ShareListener(ShareHelper helper) {
    owner = helper;
  }

  public void onError(Platform platform, int action, Throwable error) {
    LogUtils.logDebug("PlatformActionListener onError " + action + "  " + error.toString());
    ShareSDK.deleteCache();
    if (owner.listener != null) {
      owner.listener.onError(platform, action, error);
    }
    if (!owner.handled) {
      Message msg = owner.handler.obtainMessage(223);// showToast
      // A null error gives an empty message, which falls through to the generic failure text.
      String exmsg = error == null ? "" : error.toString();
      if (!TextUtils.isEmpty(exmsg)) {
        // Any of these three exception names in the message selects a dedicated client message;
        // any other text gets the generic failure message.
        if (exmsg.contains("WechatClientNotExistException")
            || exmsg.contains("WechatTimelineNotSupportedException")
            || exmsg.contains("WechatFavoriteNotSupportedException")) {
          msg.obj = "分享失败，请安装微信客户端";
        } else {
          msg.obj = "分享发生异常";
        }
      } else {
        msg.obj = "分享发生异常";
      }
      owner.handler.sendMessage(msg);
    }
  }

  public void onComplete(Platform platform, int action, HashMap result) {
    LogUtils.logDebug("PlatformActionListener onComplete " + action + "  " + owner.handled);
    ShareSDK.deleteCache();
    if (owner.listener != null) {
      owner.listener.onComplete(platform, action, result);
    }
    // The success toast also depends on handled, so setting that flag silences all three outcomes
    // alike.
    if (!owner.handled) {
      Message msg = owner.handler.obtainMessage(223);// showToast
      msg.obj = "分享成功";
      owner.handler.sendMessage(msg);
    }
  }

  public void onCancel(Platform platform, int action) {
    LogUtils.logDebug("PlatformActionListener onCancel " + action + "  ");
    ShareSDK.deleteCache();
    if (owner.listener != null) {
      owner.listener.onCancel(platform, action);
    }
    if (!owner.handled) {
      Message msg = owner.handler.obtainMessage(223);// showToast
      msg.obj = "分享取消";
      owner.handler.sendMessage(msg);
    }
  }

}
