// Stand-in for the share service's per-platform customization hook
// (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback), implemented by share.ShareContentCallback.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, ShareParams params);
}
