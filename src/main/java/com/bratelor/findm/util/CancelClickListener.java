/*
 * Handles clicks on the alert's cancel button by passing the dialog, wrapped in a DialogResult, to
 * the callback's onNegative. Nothing happens without a callback, and the dialog is never dismissed
 * here.
 */
package com.bratelor.findm.util;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
  private final DialogCallback callback;
  private final Dialog dialog;

  CancelClickListener(DialogCallback callback, Dialog dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    if (callback != null) {
      callback.onNegative(new DialogResult(dialog));
    }
  }
}
