package unnamed;

import android.app.Activity;

import com.zenlanix.sharelib.core.ShareConfig;

/**
 * 分享给微信好友
 */
public class WeChatShare extends WeChatShareHandler {

    public WeChatShare(Activity activity, ShareConfig shareConfig) {
        super(activity, shareConfig);
    }

    // WeChat session (friend) scene
    @Override
    public int getScene() {
        return 0;
    }

    @Override
    public String getPlatformName() {
        return "weixin";
    }
}
