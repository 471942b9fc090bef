// Stand-in for the ad SDK's points-earned listener (wr.oi.db.os.PointsEarnNotify), implemented by youmi.PointEarnListener.
package wr.oi.db.os;

import android.content.Context;

public interface PointsEarnNotify {
    void onPointEarn(Context context, EarnPointsOrderList orders);
}
