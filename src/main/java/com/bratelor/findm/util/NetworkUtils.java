/*
 * Reports whether the active network is available and stores the answer in the static connected
 * flag. The flag is true before any check and false when there is no active network.
 */
package com.bratelor.findm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	
	public static boolean connected = true;
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info != null){
			connected = info.isAvailable();
		}else{
			connected = false;
		}
		return connected;
	}

}
