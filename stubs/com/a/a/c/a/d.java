// Stand-in for the xUtils HTTP client's request callback (com.a.a.c.a.d): the app subclasses it
// (data.DownloadCallback, activity.MainDownloadCallback). The client calls, on the main thread:
// a() at start, a(total, current, isUploading) while loading, then either a(h) on success or
// a(b, message) on failure. c() is the url of the request this callback was given to.
package com.a.a.c.a;

import com.a.a.b.b;
import com.a.a.c.h;

public abstract class d {
    private String requestUrl;

    /** Start. */
    public void a() {
    }

    /** Progress: bytes expected (-1 if unknown), bytes so far, whether this is an upload. */
    public void a(long total, long current, boolean isUploading) {
    }

    /** Success: result.a is the downloaded File. */
    public abstract void a(h result);

    /** Failure: the error and a message naming what went wrong. */
    public abstract void a(b error, String message);

    /** The url of the request. */
    public String c() {
        return requestUrl;
    }

    /** Set by the client when the callback is given to a request. */
    public void setRequestUrl(String url) {
        this.requestUrl = url;
    }
}
