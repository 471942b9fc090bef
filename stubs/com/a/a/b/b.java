// Stand-in for the xUtils HTTP client's download error (com.a.a.b.b): the exception handed to the
// download callback's failure method. The app logs a() (the error code) and getMessage().
package com.a.a.b;

public class b extends Exception {
    private final int code;

    public b(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** The HTTP status of a bad answer, or 0 when the request failed before a status arrived. */
    public int a() {
        return code;
    }
}
