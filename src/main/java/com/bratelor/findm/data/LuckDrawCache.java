package com.bratelor.findm.data;

import android.content.Context;

import com.bratelor.findm.util.SharedPrefs;

public class LuckDrawCache {
    public static String getLuckDrawUser(Context context) {
        return SharedPrefs.get(context, "normalcachefile", "luckdrawuser", "");
    }

    public static void saveLuckDraw(Context context, float f, int i, boolean z) {
        SharedPrefs.put(context, "normalcachefile", "luckdrawuser", UserPrefs.getUsername(context));
        SharedPrefs.put(context, "normalcachefile", "luckdrawmoney", f);
        SharedPrefs.put(context, "normalcachefile", "luckdrawdate", i);
        SharedPrefs.put(context, "normalcachefile", "luckdrawed", z);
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
