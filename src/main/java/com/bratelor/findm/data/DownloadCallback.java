/*
 * Wraps a caller's listener so that DownloadManager's shared state follows each download. The
 * no-argument hook adds the URL to DownloadManager.pendingUrls. Both the failure hook and the
 * result hook remove it again. A non-empty cacheKey is mapped to the downloaded file's path in
 * loadedPaths. Each hook logs, updates that state and then forwards to the wrapped listener, so a
 * null listener only skips the forwarding.
 */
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

    DownloadCallback(String url, d listener, String cacheKey) {
        this.url = url;
        this.listener = listener;
        this.cacheKey = cacheKey;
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
    public void a(long total, long current, boolean isUploading) {
        LogUtils.logDebug("DownLoadManager onloading " + current + "  " + total + " ");
        if (listener != null) {
            listener.a(total, current, isUploading);
        }
        // Unlike the other hooks, progress also calls the superclass version, after the listener
        // has been told.
        super.a(total, current, isUploading);
    }

    @Override
    public void a(b error, String message) {
        LogUtils.logDebug("DownLoadManager---load onFailure  code=" + error.a() + " " + error.getMessage());
        LogUtils.logDebug("DownLoadManager---load onFailure  msg=" + error);
        LogUtils.logDebug("DownLoadManager---load onFailure  msg=" + message);
        // The failure hook removes the URL as the result hook does, so a failed URL no longer
        // counts as pending.
        DownloadManager.pendingUrls.remove(url);
        if (listener != null) {
            listener.a(error, message);
        }
    }

    @Override
    public void a(h result) {
        LogUtils.logDebug("DownLoadManager---responseinfo  " + ((File) result.a).getPath());
        // A path is recorded only for a non-empty cacheKey. The cast assumes result.a holds a
        // File.
        if (!TextUtils.isEmpty(cacheKey)) {
            DownloadManager.loadedPaths.put(cacheKey, ((File) result.a).getPath());
        }
        DownloadManager.pendingUrls.remove(url);
        if (listener != null) {
            listener.a(result);
        }
    }
}
