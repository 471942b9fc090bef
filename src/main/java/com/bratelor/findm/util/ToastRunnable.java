package com.bratelor.findm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
  private final String va;
  private final Context context;
  private final boolean islong;

  ToastRunnable(Context c, String s, boolean flag) {
    context = c;
    va = s;
    islong = flag;
  }

  public void run() {
    Looper.prepare();
    Toast toast = Toast.makeText(context, va, islong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    toast.show();
    // the thread ends once the toast has had its time (3.5 s or 2 s) and a second to hide
    new Handler().postDelayed(new LooperQuitRunnable(Looper.myLooper()), (islong ? 3500 : 2000) + 1000);
    Looper.loop();
  }
}
