/*
 * Converts between dp and pixels with the display density of the given context, and returns the
 * default display of the window manager.
 */
package com.bratelor.findm.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		// Same rounding the other way: 5px at density 1.5 gives 3.33 + 0.5, truncated to 3.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int convertDp(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static Display getScreenSize(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
}
