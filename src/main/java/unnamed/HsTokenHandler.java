package unnamed;

import android.text.TextUtils;

/**
 * <pre>
 * desc   : 华为
 * </pre>
 */
public class HsTokenHandler implements PushTokenHandler {


    @Override
    public String getPlatform() {
        return "hs";
    }

    @Override
    public String formatToken(String pushToken) {
        if (!TextUtils.isEmpty(pushToken)) {
            pushToken = getPlatform() + pushToken;
        }
        return pushToken;
    }

    @Override
    public void saveToken(String pushToken) {
        TLogger.logDebug("HsTokenHandler", "set hs push token: " + pushToken);
        UserSession.setPushTokenHuAWei(pushToken);
    }

    @Override
    public String getToken() {
        return UserSession.getHuAWeiPushToken();
    }
}
