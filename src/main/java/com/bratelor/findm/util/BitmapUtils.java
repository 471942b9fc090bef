/*
 * Shrinks Android bitmaps by encoding them to JPEG in memory and decoding them again.
 * compressUponImage chains both steps. An image wider or taller than 480 pixels is first decoded
 * at a reduced sample size by sampleBitmap. compressToMaxSize then re-encodes it at a quality
 * scaled toward a 100 KB target. decodeSampledFile applies the same sample-size rule to a file
 * path, reading only the bounds first. When compressToMaxSize returns a new bitmap it recycles the
 * one passed in, so callers must drop their reference to it.
 */
package com.bratelor.findm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	
	public static Bitmap compressToMaxSize(Bitmap bitmap, int maxSize) {
		boolean compressed = false;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		// A byte count; dividing by 1024f gives KB.
		float sizeBeforeCompressBytes = baos.toByteArray().length;
		System.out.println("compress befor size："
				+ sizeBeforeCompressBytes / 1024f + "KB" + " maxsize is "
				+ maxSize);
		// 如果超出最大存储的字节大小，就需要压缩。
		if (sizeBeforeCompressBytes / 1024f > maxSize) {
			compressed = true;
			// Quality scales with the size ratio, so the result only approximates maxSize.
			// Example: a 400 KB encoding with maxSize 100 gives 100*(100/400) = 25.
			int quality = (int) (100 * (maxSize / (sizeBeforeCompressBytes / 1024f)));
			LogUtils.logDebug("quality==" + quality + " "
					+ (100 * (maxSize / (sizeBeforeCompressBytes / 1024f))));
			// Very large encodings can push the ratio below 1 percent, so quality is floored at 1.
			if (quality < 1) {
				quality = 1;
			}
			// The reset makes the second encoding replace the first instead of being appended to
			// it.
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 按照算出来的quality压缩
		}

		int sizeAfterCompressKb = baos.toByteArray().length / 1024;
		System.out.println("compress end size：" + sizeAfterCompressKb + " KB");
		// A new bitmap is decoded only when re-encoding happened, and the caller's bitmap is then
		// recycled. Otherwise the input itself is returned.
		if (compressed) {
			Bitmap compressedBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
					baos.toByteArray().length);
			recycleBitmap(bitmap);
			bitmap = compressedBitmap;
		}
		return bitmap;
	}
	
	public static Bitmap sampleBitmap(Bitmap origin, int newWidth,
			int newHeight) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		origin.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, and returns
		// null in this mode.
		options.inJustDecodeBounds = true;
		Bitmap boundsBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
				baos.toByteArray().length, options);
		int width = options.outWidth;
		int height = options.outHeight;

		// Both ratios round up, and the larger one wins so that both sides fit. Example: 1000x600
		// toward 480x480 gives ceil(2.08)=3 and ceil(1.25)=2, so inSampleSize is 3.
		int widthRatio = (int) Math.ceil(width / (float) newWidth);
		int heightRatio = (int) Math.ceil(height / (float) newHeight);

		// When both ratios are 1 or less, inSampleSize keeps its default and the image decodes at
		// full size.
		if (widthRatio > 1 || heightRatio > 1) {
			if (widthRatio > heightRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
				baos.toByteArray().length, options);
		recycleBitmap(boundsBitmap);
		return bitmap;
	}
	
	public static Bitmap decodeSampledFile(String path, int newWidth,
			int newHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		final int width = options.outWidth;
		final int height = options.outHeight;

		int widthRatio = (int) Math.ceil(width / (float) newWidth);
		int heightRatio = (int) Math.ceil(height / (float) newHeight);

		if (widthRatio > 1 || heightRatio > 1) {
			if (widthRatio > heightRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	
	/**
	 * Null and already-recycled bitmaps are skipped, so a second call on the same bitmap does
	 * nothing.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}
	
	public static Bitmap compressUponImage(Bitmap origin) {
		int maxWH = 480;
		Bitmap newBitmap = origin;
		int w = origin.getWidth();
		int h = origin.getHeight();
		LogUtils.logDebug("compressUponImg" + " width=" + w + " height=" + h);
		if (w > maxWH || h > maxWH) {
			newBitmap = sampleBitmap(origin, maxWH, maxWH);
		}
		// Here 100 is the KB limit passed to compressToMaxSize.
		newBitmap = compressToMaxSize(newBitmap, 100);
		return newBitmap;
	}
}
