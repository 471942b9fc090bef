/*
 * Receives the alert dialog's button presses, each with its dialog wrapped.
 */
package com.bratelor.findm.util;

public interface DialogCallback {
  public void onPositive(DialogResult result);

  public void onNegative(DialogResult result);
}
