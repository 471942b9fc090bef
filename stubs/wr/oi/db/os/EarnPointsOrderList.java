// Stand-in for the ad SDK's list of earned-points orders (wr.oi.db.os.EarnPointsOrderList):
// youmi.PointEarnListener walks it with size() and get(i).
package wr.oi.db.os;

import java.util.ArrayList;

public class EarnPointsOrderList extends ArrayList<EarnPointsOrderInfo> {
}
