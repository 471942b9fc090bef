/*
 * Stores the latest lucky-draw state in the normalcachefile preferences file. saveLuckDraw writes
 * the current username together with the money, date and drawn flag. Each getter reads its value
 * back, with defaults of empty, 0.0f, 0 and false when nothing was saved.
 */
package com.bratelor.findm.data;

import android.content.Context;

import com.bratelor.findm.util.SharedPrefs;

public class LuckDrawCache {
    public static String getLuckDrawUser(Context context) {
        return SharedPrefs.get(context, "normalcachefile", "luckdrawuser", "");
    }

    public static void saveLuckDraw(Context context, float money, int date, boolean drawn) {
        // The username is read from UserPrefs at save time, so the saved draw records which user
        // it was stored for.
        SharedPrefs.put(context, "normalcachefile", "luckdrawuser", UserPrefs.getUsername(context));
        SharedPrefs.put(context, "normalcachefile", "luckdrawmoney", money);
        SharedPrefs.put(context, "normalcachefile", "luckdrawdate", date);
        SharedPrefs.put(context, "normalcachefile", "luckdrawed", drawn);
    }

    public static float getLuckDrawMoney(Context context) {
        return SharedPrefs.get(context, "normalcachefile", "luckdrawmoney", 0.0f);
    }

    public static int getLuckDrawDate(Context context) {
        return SharedPrefs.get(context, "normalcachefile", "luckdrawdate", 0);
    }

    public static boolean isLuckDrawn(Context context) {
        return SharedPrefs.get(context, "normalcachefile", "luckdrawed", false);
    }
}
