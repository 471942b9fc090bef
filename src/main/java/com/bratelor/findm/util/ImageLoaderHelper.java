/*
 * Passes image display requests to the application-wide image loader held in MyApplication,
 * choosing between its cached and alternate display options. display does nothing while the loader
 * is null.
 */
package com.bratelor.findm.util;

import android.widget.ImageView;

import com.bratelor.findm.MyApplication;

public class ImageLoaderHelper {
	
	public static void display(String imageUrl, ImageView imageView){
		if (MyApplication.imageLoader != null) {
			MyApplication.imageLoader.displayImage(imageUrl, imageView,
					MyApplication.displayOptionsCached);
		}
	}
	
	public static void displayDefault(String imageUrl, ImageView imageView){
		MyApplication.imageLoader.displayImage(imageUrl, imageView, MyApplication.displayOptionsAlt, null);
	}
}
