package unnamed;

import android.text.TextUtils;

/**
 * <pre>
 * desc   : 极光
 * </pre>
 */
public class JPushTokenAction implements PushTokenHandler {


    @Override
    public String getPlatform() {
        return "jg";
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
        TLogger.logDebug("JPushTokenAction", "set jg push token: " + pushToken);
        UserSession.setPushTokenJpush(pushToken);
    }

    @Override
    public String getToken() {
        return UserSession.getJpushToken();
    }
}
