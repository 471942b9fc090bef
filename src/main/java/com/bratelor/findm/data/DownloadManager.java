/*
 * Starts file downloads through one shared a_2 instance built with AppConstants.timeout. Each
 * caller callback is wrapped in a DownloadCallback, which keeps the static loadedPaths and
 * pendingUrls current.
 */
package com.bratelor.findm.data;

import com.a.a.a_2;
import com.a.a.c.a.d;
import com.bratelor.findm.AppConstants;
import com.bratelor.findm.util.FileUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static a_2 downloader = new a_2(AppConstants.timeout);

    public static Map loadedPaths = new HashMap();
    public static List pendingUrls = new LinkedList();


    public static void download(String url, String cacheKey, String targetPath, boolean resume, boolean rename, d callback) {
        // Without resume, anything already at targetPath is deleted first, so the file is fetched
        // from the start.
        if (!resume) {
            FileUtils.deleteRecursively(targetPath);
        }
        downloader.a(url, targetPath, resume, rename, new DownloadCallback(url, callback, cacheKey));
    }
}
