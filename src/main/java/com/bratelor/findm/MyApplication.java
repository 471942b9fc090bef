/*
 * Sets up shared image loading when the process starts. onCreate creates an age-limited disk cache
 * in the app's cache directory, then configures the global ImageLoader and three display presets.
 * The presets are kept in static fields for the rest of the app. They differ only in caching:
 * displayOptionsCached uses memory and disk, displayOptionsAlt uses disk only, and
 * displayOptionsPlain uses neither. initImageLoader reads the static diskCache, so initDiskCache
 * must run before it.
 */
package com.bratelor.findm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.bratelor.findm.util.ImageDownloaderFactory;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.NetworkUtils;

import java.io.File;

public class MyApplication extends Application {

	private Context appContext;

	public static ImageLoader imageLoader;
	public static DisplayImageOptions displayOptionsCached;
	public static DisplayImageOptions displayOptionsPlain;
	public static DisplayImageOptions displayOptionsAlt;

    public static DiskCache diskCache;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes (10 MB), used as the loader's memory cache limit.
	 */
	private static int memoryCacheSize = 10 * 1024 * 1024;
    /**
     * 10 * 24 * 60 * 60 = 864,000 seconds, or ten days. LimitedAgeDiskCache treats cached files
     * older than this as expired.
     */
    private static int diskCacheExpirySeconds = 10 * 24 * 60 * 60;

    private void initDiskCache() {
        File cacheDir = StorageUtils.getCacheDirectory(this);
        LogUtils.logDebug("imageloader cacheDir " + cacheDir);
        // The directory is created up front so the disk cache has somewhere to write.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        diskCache = new LimitedAgeDiskCache(cacheDir, diskCacheExpirySeconds);
	}

	public static void initImageLoader(Context context) {
		// ARGB_4444 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. This halves
		// decoded bitmap memory at the cost of colour depth.
		Bitmap.Config config = Bitmap.Config.ARGB_4444;
		// Four worker threads take load tasks in FIFO order. Only one decoded size per image is
		// kept in memory, and WeakMemoryCache lets the garbage collector reclaim bitmaps.
		ImageLoaderConfiguration imageLoaderconfig = new ImageLoaderConfiguration.Builder(context).memoryCacheSize(memoryCacheSize).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().
                memoryCache(new WeakMemoryCache()).threadPoolSize(4).imageDownloader(
                ImageDownloaderFactory.createDownloader()).threadPriority(Thread.NORM_PRIORITY).memoryCacheSize(memoryCacheSize).
                diskCache(diskCache).build();
		// init configures the process-wide singleton; the static field only keeps a handle to that
		// same instance.
		ImageLoader.getInstance().init(imageLoaderconfig);
		imageLoader = ImageLoader.getInstance();

		// IN_SAMPLE_INT subsamples by an integer factor while decoding. ic_launcher is shown while
		// an image loads and again if loading fails.
		displayOptionsCached = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).bitmapConfig(config)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheOnDisk(true).build();

		displayOptionsAlt = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).bitmapConfig(config)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(false).showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheOnDisk(true).build();

		displayOptionsPlain = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).bitmapConfig(config)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(false).showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheOnDisk(false).build();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();

		NetworkUtils.isNetworkAvailable(this);
		initDiskCache();
		initImageLoader(this);
	}

}
