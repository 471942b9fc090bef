/*
 * Quits the looper it was given, ending that looper's loop when the runnable is posted to and run
 * on its thread.
 */
package com.bratelor.findm.util;

import android.os.Looper;

/**
 * Ends a toast thread's loop once its toast has had its time.
 */
class LooperQuitRunnable implements Runnable {
  private final Looper looper;

  LooperQuitRunnable(Looper l) {
    looper = l;
  }

  public void run() {
    looper.quit();
  }
}
