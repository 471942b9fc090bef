// Stand-in for the share service's result listener (cn.sharesdk.framework.PlatformActionListener),
// implemented by share.ShareListener and passed through share.ShareHelper / ShareUtils.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
