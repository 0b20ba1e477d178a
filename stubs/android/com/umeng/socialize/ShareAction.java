// Stand-in for Umeng share's com.umeng.socialize.ShareAction. It does not share: the share service
// is not part of this build. share() reports an error to the listener (after onStart when the
// platform's app is installed); open() has no share board and reports an error too.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new UnsupportedOperationException("Sharing is not available in this build"));
    }

    public void open(ShareBoardConfig config) {
        if (listener != null) {
            listener.onError(null, new UnsupportedOperationException("The share board is not available in this build"));
        }
    }
}
