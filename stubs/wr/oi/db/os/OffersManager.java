// Stand-in for the ad SDK's offers wall (wr.oi.db.os.OffersManager) as youmi.YoumiManager calls it.
// No wall is shown: showOffersWall / showShareWall count the opening and, on the main thread, tell the
// given listener the wall was closed. checkOffersAdConfig is true once AdManager.init got an id and secret.
package wr.oi.db.os;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import wr.oi.db.AdManager;
import wr.oi.db.listener.Interface_ActivityListener;

public class OffersManager {
    private static final OffersManager INSTANCE = new OffersManager();
    private static boolean usingServerCallBack;

    private Context context;
    public String customUserId;
    public String wxAppId;
    public boolean launched;
    public int offersWallShown;
    public int shareWallShown;

    public static OffersManager getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    public static void setUsingServerCallBack(boolean value) {
        usingServerCallBack = value;
    }

    public static boolean isUsingServerCallBack() {
        return usingServerCallBack;
    }

    public void setCustomUserId(String id) {
        customUserId = id;
    }

    public void onAppLaunch() {
        launched = true;
    }

    public void onAppExit() {
        launched = false;
    }

    public boolean registerToWx(String appId) {
        wxAppId = appId;
        return appId != null && !appId.isEmpty();
    }

    public boolean checkOffersAdConfig() {
        return AdManager.getInstance(context).isInitialized();
    }

    public void showOffersWall(Interface_ActivityListener listener) {
        offersWallShown++;
        closeWall(listener);
    }

    public void showShareWall(Interface_ActivityListener listener) {
        shareWallShown++;
        closeWall(listener);
    }

    private void closeWall(Interface_ActivityListener listener) {
        if (listener != null) {
            Context shownFrom = context;
            // Posted, so the listener runs on a later main-loop turn after the show call returns,
            // right away rather than when a user leaves a shown wall as in the SDK.
            new Handler(Looper.getMainLooper()).post(() -> listener.onActivityDestroy(shownFrom));
        }
    }
}
