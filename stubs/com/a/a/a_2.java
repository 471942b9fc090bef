// Stand-in for the xUtils HTTP client (com.a.a.a_2) as data.DownloadManager uses it: built with a
// timeout in ms, a(url, target, resume, rename, callback) downloads url into the file target on a
// background thread and reports to the callback on the main thread.
// resume: when true an existing partial target is continued with a Range request (the app deletes
// the target itself when it passes false). rename is accepted; the file keeps the given name.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.b.b;
import com.a.a.c.a.d;
import com.a.a.c.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class a_2 {
    private final int timeout;

    public a_2(int timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    public void a(String url, String target, boolean resume, boolean rename, d callback) {
        callback.setRequestUrl(url);
        Thread worker = new Thread(() -> run(url, new File(target), resume, callback), "download");
        worker.setDaemon(true);
        worker.start();
    }

    private void run(String url, File file, boolean resume, d callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(callback::a);
        boolean connected = false;
        HttpURLConnection conn = null;
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create directory " + dir);
            }
            long have = resume && file.isFile() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            conn.connect();
            connected = true;
            int status = conn.getResponseCode();
            if (status == 416 && have > 0) {
                // The range starts at the end: the file is already complete.
                deliverSuccess(mainHandler, callback, file);
                return;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                String message = "HTTP " + status + " " + conn.getResponseMessage();
                fail(mainHandler, callback, new b(status, message, null), message);
                return;
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? have : 0;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            long lastReport = 0;
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        progress(mainHandler, callback, total, done);
                    }
                }
            }
            progress(mainHandler, callback, total, done);
            deliverSuccess(mainHandler, callback, file);
        } catch (IOException e) {
            // A timeout while connecting is named ConnectTimeoutException, which the app looks for.
            String message = !connected && e instanceof SocketTimeoutException
                    ? "ConnectTimeoutException: " + e.getMessage() : e.toString();
            fail(mainHandler, callback, new b(0, message, e), message);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(Handler mainHandler, d callback, long total, long current) {
        mainHandler.post(() -> callback.a(total, current, false));
    }

    private void deliverSuccess(Handler mainHandler, d callback, File file) {
        h result = new h(file);
        mainHandler.post(() -> callback.a(result));
    }

    private void fail(Handler mainHandler, d callback, b error, String message) {
        mainHandler.post(() -> callback.a(error, message));
    }
}
