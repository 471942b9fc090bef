package com.bratelor.findm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.a.a.b;
import com.b.a.a.b.a.c;
import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.j;
import com.b.a.c.h;
import com.bratelor.findm.util.ImageDownloaderFactory;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.NetworkUtils;

import java.io.File;

public class MyApplication extends Application {

	private Context appContext;

	public static g_2 imageLoader;
	public static d_2 displayOptionsCached;
	public static d_2 displayOptionsPlain;
	public static d_2 displayOptionsAlt;

    public static com.b.a.a.a.a_2 diskCache;
	private static int memoryCacheSize = 10 * 1024 * 1024;
    private static int diskCacheExpirySeconds = 10 * 24 * 60 * 60;

    private void initDiskCache() {
        File cacheDir = h.a(this);
        LogUtils.logDebug("imageloader cacheDir " + cacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        diskCache = new b(cacheDir, diskCacheExpirySeconds);
	}

	public static void initImageLoader(Context context) {
		Bitmap.Config config = Bitmap.Config.ARGB_4444;
		com.b.a.b.h imageLoaderconfig = new j(context).c(memoryCacheSize).a(com.b.a.b.a.h.FIFO).a().
                a(new c()).a(4).a(
                ImageDownloaderFactory.createDownloader()).b(5).c(memoryCacheSize).
                a(diskCache).b();
		g_2.a().a(imageLoaderconfig);
		imageLoader = g_2.a();

		displayOptionsCached = new f_2().a(new com.b.a.b.c.b()).a(config)
				.a(e.IN_SAMPLE_INT).a(true).a(R.drawable.ic_launcher)
				.b(R.drawable.ic_launcher).b(true).a();

		displayOptionsAlt = new f_2().a(new com.b.a.b.c.b()).a(config)
				.a(e.IN_SAMPLE_INT).a(false).a(R.drawable.ic_launcher)
				.b(R.drawable.ic_launcher).b(true).a();

		displayOptionsPlain = new f_2().a(new com.b.a.b.c.b()).a(config)
				.a(e.IN_SAMPLE_INT).a(false).a(R.drawable.ic_launcher)
				.b(R.drawable.ic_launcher).b(false).a();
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
