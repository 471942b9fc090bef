package com.bratelor.findm.util;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
  private final DialogCallback callback;
  private final Dialog dialog1;

  CancelClickListener(DialogCallback call, Dialog d) {
    callback = call;
    dialog1 = d;
  }

  public void onClick(View v) {
    if (callback != null) {
      callback.onNegative(new DialogResult(dialog1));
    }
  }
}
