// Stand-in for the ad SDK's points account (wr.oi.db.os.PointsManager) as youmi.YoumiManager calls it:
// the registered balance and earn listeners are kept in public lists (each once; the app registers them
// in YoumiManager.initYoumi and unregisters them on destroy); the notification / toast switches are off
// because the stand-in shows neither.
package wr.oi.db.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {
    private static final PointsManager INSTANCE = new PointsManager();

    /**
     * Nothing in this stub calls the listeners kept here, whereas the SDK calls them when the
     * balance changes or points are earned.
     */
    public final List<PointsChangeNotify> changeNotifies = new ArrayList<>();
    public final List<PointsEarnNotify> earnNotifies = new ArrayList<>();

    public static PointsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void registerNotify(PointsChangeNotify notify) {
        if (!changeNotifies.contains(notify)) changeNotifies.add(notify);
    }

    public void registerPointsEarnNotify(PointsEarnNotify notify) {
        if (!earnNotifies.contains(notify)) earnNotifies.add(notify);
    }

    public void unRegisterNotify(PointsChangeNotify notify) {
        changeNotifies.remove(notify);
    }

    public void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
        earnNotifies.remove(notify);
    }

    public static boolean isEnableEarnPointsNotification() {
        return false;
    }

    public static boolean isEnableEarnPointsToastTips() {
        return false;
    }
}
