// Stand-in for the ad SDK's setup (wr.oi.db.AdManager) as youmi.YoumiManager calls it: init records
// the app id and secret (OffersManager.checkOffersAdConfig asks whether that happened); the
// notification switches are kept and read back by YoumiManager.logCheckResults.
package wr.oi.db;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static boolean downloadTipsOnNotification = true;
    private static boolean installationSuccessTipsOnNotification = true;

    public String appId;
    public String appSecret;

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /** Whether init was given a non-empty id and secret. */
    public boolean isInitialized() {
        return appId != null && !appId.isEmpty() && appSecret != null && !appSecret.isEmpty();
    }

    public static void setIsDownloadTipsDisplayOnNotification(boolean value) {
        downloadTipsOnNotification = value;
    }

    public static boolean isDownloadTipsDisplayOnNotification() {
        return downloadTipsOnNotification;
    }

    public static void setIsInstallationSuccessTipsDisplayOnNotification(boolean value) {
        installationSuccessTipsOnNotification = value;
    }

    public static boolean isInstallationSuccessTipsDisplayOnNotification() {
        return installationSuccessTipsOnNotification;
    }
}
