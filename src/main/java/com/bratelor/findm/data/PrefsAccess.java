/*
 * Thin static wrapper that reads and writes string values in SharedPrefs by key, used here for
 * cached JSON.
 */
package com.bratelor.findm.data;

import android.content.Context;

import com.bratelor.findm.util.SharedPrefs;

public class PrefsAccess {

    public static final String getValue(Context ctx, String key) {
        return SharedPrefs.getString(ctx, key);
    }

    public static final void setValue(Context ctx, String key, String json) {
        SharedPrefs.setString(ctx, key, json);
    }
}
