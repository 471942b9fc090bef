// Stand-in for the share service's entry point (cn.sharesdk.framework.ShareSDK): share.ShareHelper
// calls initSDK before sharing and share.ShareListener calls deleteCache after each result. Both do nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static void deleteCache() {
    }
}
