/*
 * Thin wrapper over private SharedPreferences files. Each get or put takes the file name and key,
 * and overloads are chosen by the type of the default or value. Every put commits synchronously
 * before it returns. getString and setString fix the file to normalcachefile, the same file the
 * lucky-draw test reads for its cached draw keys.
 */
package com.bratelor.findm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static SharedPreferences prefs(Context context, String file) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * The default is returned only when the key is absent; a key stored with another type makes
	 * the typed getter throw ClassCastException.
	 */
	public static String get(Context context, String file, String key, String def) {
		return prefs(context, file).getString(key, def);
	}

	public static int get(Context context, String file, String key, int def) {
		return prefs(context, file).getInt(key, def);
	}

	public static boolean get(Context context, String file, String key, boolean def) {
		return prefs(context, file).getBoolean(key, def);
	}

	public static float get(Context context, String file, String key, float def) {
		return prefs(context, file).getFloat(key, def);
	}

	public static void put(Context context, String file, String key, String value) {
		// commit blocks until the write reaches disk, so a later read in the same or another
		// process sees the value. It should not be called in a tight loop on the main thread.
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void put(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	public static void put(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	public static void put(Context context, String file, String key, float value) {
		prefs(context, file).edit().putFloat(key, value).commit();
	}

	/**
	 * Cached server answers, kept in the normal cache file.
	 */
	public static String getString(Context context, String key) {
		// Shares normalcachefile with every caller, so keys from different features must not
		// collide.
		return get(context, "normalcachefile", key, "");
	}

	public static void setString(Context context, String key, String value) {
		put(context, "normalcachefile", key, value);
	}
}
