package com.bratelor.findm.util;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
  private final DialogCallback callback;
  private final Dialog dialog1;

  ConfirmClickListener(DialogCallback call, Dialog d) {
    callback = call;
    dialog1 = d;
  }

  public void onClick(View v) {
    if (callback != null) {
      callback.onPositive(new DialogResult(dialog1));
    }
  }
}
