/*
 * Sends debug and error messages to the Android log under one shared tag.
 */
package com.bratelor.findm.util;

import android.util.Log;

public class LogUtils {
	
	public static void logDebug(String msg){
		Log.d("wxflog", msg);
	}
	
	public static void logError(String msg){
		Log.e("wxflog", msg);
	}
}
