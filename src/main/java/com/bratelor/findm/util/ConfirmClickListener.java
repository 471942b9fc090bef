/*
 * Handles clicks on the alert's confirm button by passing the dialog, wrapped in a DialogResult,
 * to the callback's onPositive. Nothing happens without a callback, and the dialog is never
 * dismissed here.
 */
package com.bratelor.findm.util;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
  private final DialogCallback callback;
  private final Dialog dialog;

  ConfirmClickListener(DialogCallback callback, Dialog dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    if (callback != null) {
      callback.onPositive(new DialogResult(dialog));
    }
  }
}
