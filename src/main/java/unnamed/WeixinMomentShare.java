/*
 * A WeChat share handler fixed to the timeline scene. It passes its arguments to
 * WeChatShareHandler and reports scene 1 and the platform name weixin_moment.
 */
package unnamed;

import android.app.Activity;

import com.zenlanix.sharelib.core.ShareConfig;

/**
 * 分享到微信朋友圈
 */
public class WeixinMomentShare extends WeChatShareHandler {
    public WeixinMomentShare(Activity activity, ShareConfig shareConfig) {
        super(activity, shareConfig);
    }

    // WeChat timeline scene
    @Override
    public int getScene() {
        return 1;
    }

    @Override
    public String getPlatformName() {
        return "weixin_moment";
    }
}
