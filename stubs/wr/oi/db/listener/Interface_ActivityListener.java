// Stand-in for the ad SDK's wall-closed listener (wr.oi.db.listener.Interface_ActivityListener),
// implemented by youmi.OffersWallExitListener and youmi.ShareWallExitListener.
package wr.oi.db.listener;

import android.content.Context;

public interface Interface_ActivityListener {
    void onActivityDestroy(Context context);
}
