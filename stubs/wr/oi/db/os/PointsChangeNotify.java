// Stand-in for the ad SDK's balance listener (wr.oi.db.os.PointsChangeNotify), implemented by youmi.PointBalanceListener.
package wr.oi.db.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(float balance);
}
