/*
 * Shows a toast from a worker thread by giving that thread its own Looper. It then posts
 * LooperQuitRunnable for that Looper after the toast's duration plus one second.
 */
package com.bratelor.findm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
  private final String message;
  private final Context context;
  private final boolean islong;

  ToastRunnable(Context c, String message, boolean longDuration) {
    context = c;
    this.message = message;
    islong = longDuration;
  }

  public void run() {
    // Each run needs a fresh thread, because a thread can prepare a Looper only once.
    Looper.prepare();
    Toast toast = Toast.makeText(context, message, islong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    toast.show();
    // the thread ends once the toast has had its time (3.5 s or 2 s) and a second to hide
    new Handler().postDelayed(new LooperQuitRunnable(Looper.myLooper()), (islong ? 3500 : 2000) + 1000);
    Looper.loop();
  }
}
