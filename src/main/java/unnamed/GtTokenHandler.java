package unnamed;

import android.text.TextUtils;

/**
 * <pre>
 * desc   : 个推
 * </pre>
 */
public class GtTokenHandler implements PushTokenHandler {


    @Override
    public String getPlatform() {
        return "gt";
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
        TLogger.logDebug("GtTokenHandler", "set gt push token: " + pushToken);
        UserSession.setPushTokenGeTui(pushToken);
    }

    @Override
    public String getToken() {
        return UserSession.getGeTuiPushToken();
    }
}
