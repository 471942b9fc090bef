/*
 * Shows toasts on the thread that owns this handler: a message with what 223 carries its toast
 * text in obj and is shown long, and any other message is ignored.
 */
package com.bratelor.findm.share;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {
  final ShareHelper owner;

  ShareHandler(ShareHelper helper) {
    owner = helper;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 223) {
      owner.showToast(owner.context, ("" + msg.obj), true);
    }
  }
}
