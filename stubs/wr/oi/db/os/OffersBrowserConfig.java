// Stand-in for the ad SDK's offers wall look settings (wr.oi.db.os.OffersBrowserConfig): youmi.YoumiManager
// hides the points bar; the stand-in only keeps the value.
package wr.oi.db.os;

public class OffersBrowserConfig {
    public static boolean pointsLayoutVisible = true;

    private OffersBrowserConfig() {
    }

    public static void setPointsLayoutVisibility(boolean visible) {
        pointsLayoutVisible = visible;
    }
}
