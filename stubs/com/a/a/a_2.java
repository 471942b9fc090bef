// Stand-in for the xUtils HTTP client (com.a.a.a_2) as data.DownloadManager uses it: built with a
// timeout in ms, a(url, target, resume, rename, callback) downloads url into the file target on a
// background thread and reports to the callback on the main thread. resume and rename are accepted;
// the file is written whole under the given name.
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

    /**
     * The real client's download returns a handler through which the caller can cancel a running
     * download; this stub returns nothing, so once started a download here runs to its end or
     * failure.
     */
    public void a(String url, String target, boolean resume, boolean rename, d callback) {
        callback.setRequestUrl(url);
        Thread worker = new Thread(() -> run(url, new File(target), callback), "download");
        worker.setDaemon(true);
        worker.start();
    }

    private void run(String url, File file, d callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(callback::a);
        boolean connected = false;
        HttpURLConnection conn = null;
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create directory " + dir);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.connect();
            connected = true;
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                String message = "HTTP " + status + " " + conn.getResponseMessage();
                fail(mainHandler, callback, new b(status, message, null), message);
                return;
            }
            long done = 0;
            long total = conn.getContentLengthLong();
            long lastReport = 0;
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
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
