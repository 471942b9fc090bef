// Stand-in for the share service's one-click share dialog (cn.sharesdk.onekeyshare.OnekeyShare) as
// share.ShareHelper drives it. The setters record what is shared in public fields; show() opens no
// dialog and does no network: it remembers this share in lastShown and, on the main thread, runs the
// customization callback (if set) with the platform and the share parameters, then reports success
// to the listener (if set) as if the user had shared. With no platform set, the stand-in picks
// "SinaWeibo" as a user would pick one from the dialog.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    /** The last OnekeyShare whose show() was called. */
    public static volatile OnekeyShare lastShown;

    public String platform;
    public String title;
    public String titleUrl;
    public String text;
    public String url;
    public String site;
    public String siteUrl;
    public String imagePath;
    public String imageUrl;
    public boolean silent;
    public boolean dialogMode;
    public boolean ssoDisabled;
    public PlatformActionListener callback;
    public ShareContentCustomizeCallback customizeCallback;
    /** The parameters handed to the customization callback, after it ran. */
    public Platform.ShareParams shareParams;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(Context context) {
        lastShown = this;
        Platform chosen = new Platform(platform != null ? platform : "SinaWeibo");
        Platform.ShareParams params = new Platform.ShareParams();
        params.title = title;
        params.text = text;
        params.url = url;
        params.imagePath = imagePath;
        params.imageUrl = imageUrl;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (customizeCallback != null) {
                customizeCallback.onShare(chosen, params);
            }
            shareParams = params;
            if (callback != null) {
                callback.onComplete(chosen, 1, new HashMap<>()); // action 1: share
            }
        });
    }
}
