package com.bratelor.findm.util;

import com.bratelor.findm.AppConstants;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloaderFactory {

	/**
	 * Reads file:// images from disk and everything else over HTTP with the app's timeout.
	 */
	public static ImageDownloader createDownloader() {
		return new ImageDownloader() {
			@Override
			public InputStream getStream(String imageUri, Object extra) throws IOException {
				// Scheme.FILE.crop strips the scheme so FileInputStream gets a plain path.
				if (Scheme.ofUri(imageUri) == Scheme.FILE) {
					return new FileInputStream(Scheme.FILE.crop(imageUri));
				}
				URLConnection conn = new URL(imageUri).openConnection();
				// The same timeout is applied to connecting and to each read, so a stalled server
				// fails with an IOException instead of hanging the loader thread.
				conn.setConnectTimeout(AppConstants.timeout);
				conn.setReadTimeout(AppConstants.timeout);
				return conn.getInputStream();
			}
		};
	}
}
