/*
 * Keeps the login state in the userfile preferences file. Strings are encrypted with DesCipher on
 * write and decrypted on read, while ints and booleans are stored as they are. saveUser writes the
 * username, the logged-in flag, the client id and an invite code made from that id, then resets
 * BalanceCache and calls YoumiManager.initYoumi. clearLogin resets the flag, the id and the invite
 * code but leaves the username. isLoggedIn needs all three of a non-empty username, the flag and a
 * positive client id.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.text.TextUtils;

import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DesCipher;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.SharedPrefs;
import com.bratelor.findm.youmi.YoumiManager;

public class UserPrefs {
    public static String getString(Context context, String key) {
        String value = SharedPrefs.get(context, "userfile", key, "");
        // Empty values skip decryption, so a missing key returns the empty default unchanged.
        return !TextUtils.isEmpty(value) ? DesCipher.decrypt(value) : value;
    }

    public static String padWithZeros(String code) {
        if (code == null) {
            code = "";
        }

        // Left-pads to at least six characters and returns longer input unchanged: 42 becomes
        // 000042 and 1234567 stays as it is. A null code counts as empty and gives 000000.
        while (code.length() < 6) {
            code = "0" + code;
        }

        return code;
    }

    public static void clearLogin(Context context) {
        setBoolean(context, "logined", false);
        // Setting -1 makes both isLoggedIn and getInviteCode treat the user as having no client
        // id.
        setInt(context, "clientid", -1);
        UserPrefs.setString(context, "invitecode", "");
        BalanceCache.reset();
    }

    public static void saveUser(Context context, User user, boolean loggedIn) {
        // Nothing is written when the user or its name is missing.
        if (user != null && !TextUtils.isEmpty(user.getUserName())) {
            UserPrefs.setString(context, "username", user.getUserName());
            setBoolean(context, "logined", loggedIn);
            setInt(context, "clientid", user.getClientId());
            UserPrefs.setString(context, "invitecode", padWithZeros(new StringBuilder(String.valueOf(user.getClientId())).toString()));
            BalanceCache.reset();
            YoumiManager.initYoumi(context);
        }
    }

    public static void setInt(Context context, String key, int value) {
        SharedPrefs.put(context, "userfile", key, value);
    }

    public static void setString(Context context, String key, String value) {
        SharedPrefs.put(context, "userfile", key, DesCipher.encrypt(value));
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPrefs.put(context, "userfile", key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return SharedPrefs.get(context, "userfile", key, defaultValue);
    }

    public static String getUsername(Context context) {
        return UserPrefs.getString(context, "username");
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SharedPrefs.get(context, "userfile", key, defaultValue);
    }

    public static String getInviteCode(Context context) {
        String code = UserPrefs.getString(context, "invitecode");
        LogUtils.logDebug("---" + code + " " + getClientId(context));
        // An empty stored code is rebuilt from the client id and saved. Without a positive id, the
        // empty code is returned as it is.
        if (TextUtils.isEmpty(code)) {
            int clientId = getClientId(context);
            if (clientId > 0) {
                code = padWithZeros(new StringBuilder(String.valueOf(clientId)).toString());
                UserPrefs.setString(context, "invitecode", code);
            }
        }
        return code;
    }

    public static int getClientId(Context context) {
        // The default of 0 is treated by isLoggedIn as not logged in.
        return getInt(context, "clientid", 0);
    }

    public static boolean isLoggedIn(Context context) {
        boolean loggedIn = getBoolean(context, "logined", false);
        return (TextUtils.isEmpty(getUsername(context)) || !loggedIn || getClientId(context) <= 0) ? false : true;
    }
}
