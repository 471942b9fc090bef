// Stand-in for the xUtils HTTP client's response info (com.a.a.c.h): what a finished download
// hands to the success callback. The app reads only the field a, the downloaded File.
package com.a.a.c;

public class h {
    /** The result: for a download, the java.io.File written. */
    public final Object a;

    public h(Object result) {
        this.a = result;
    }
}
