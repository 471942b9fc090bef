// Stand-in for the ad SDK's earned-points order (wr.oi.db.os.EarnPointsOrderInfo): youmi.PointEarnListener
// toasts getMessage() and logs the other getters. The values are public fields.
package wr.oi.db.os;

public class EarnPointsOrderInfo {
    public String message;
    public String appName;
    public int channelId;
    public String customUserID;
    public String orderID;
    public int points;
    public long settlingTime;
    public int status;

    public String getMessage() {
        return message;
    }

    public String getAppName() {
        return appName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCustomUserID() {
        return customUserID;
    }

    public String getOrderID() {
        return orderID;
    }

    public int getPoints() {
        return points;
    }

    public long getSettlingTime() {
        return settlingTime;
    }

    public int getStatus() {
        return status;
    }
}
