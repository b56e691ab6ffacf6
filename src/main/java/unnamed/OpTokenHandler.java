package unnamed;

import android.text.TextUtils;

/**
 * <pre>
 * desc   : OPPO
 * </pre>
 */
public class OpTokenHandler implements PushTokenHandler {


    @Override
    public String getPlatform() {
        return "op";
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
        TLogger.logDebug("OpTokenHandler", "set op push token: " + pushToken);
        UserSession.setPushTokenBBK(pushToken);
    }

    @Override
    public String getToken() {
        return UserSession.getBBKPushToken();
    }
}
