package com.bratelor.findm.data;

import android.text.TextUtils;

import com.a.a.b.b;
import com.a.a.c.a.d;
import com.a.a.c.h;
import com.bratelor.findm.util.LogUtils;

import java.io.File;

class DownloadCallback extends d {
    private final String url;
    private final d listener;
    private final String cacheKey;

    DownloadCallback(String str, d dVar, String str2) {
        url = str;
        listener = dVar;
        cacheKey = str2;
    }

    @Override
    public void a() {
        LogUtils.logDebug("DownLoadManager onstart load " + c());
        DownloadManager.pendingUrls.add(url);
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    public void a(long j, long j2, boolean z) {
        LogUtils.logDebug("DownLoadManager onloading " + j2 + "  " + j + " ");
        if (listener != null) {
            listener.a(j, j2, z);
        }
        super.a(j, j2, z);
    }

    @Override
    public void a(b bVar, String str) {
        LogUtils.logDebug("DownLoadManager---load onFailure  code=" + bVar.a() + " " + bVar.getMessage());
        LogUtils.logDebug("DownLoadManager---load onFailure  msg=" + bVar);
        LogUtils.logDebug("DownLoadManager---load onFailure  msg=" + str);
        DownloadManager.pendingUrls.remove(url);
        if (listener != null) {
            listener.a(bVar, str);
        }
    }

    @Override
    public void a(h hVar) {
        LogUtils.logDebug("DownLoadManager---responseinfo  " + ((File) hVar.a).getPath());
        if (!TextUtils.isEmpty(cacheKey)) {
            DownloadManager.loadedPaths.put(cacheKey, ((File) hVar.a).getPath());
        }
        DownloadManager.pendingUrls.remove(url);
        if (listener != null) {
            listener.a(hVar);
        }
    }
}
