/*
 * Carries the dialog whose button was pressed, so a callback can dismiss or inspect it.
 */
package com.bratelor.findm.util;

import android.content.DialogInterface;

public class DialogResult {
  public DialogInterface dialogInterface;

  public DialogResult() {
  }

  public DialogResult(DialogInterface dia) {
    dialogInterface = dia;
  }
}
