/*
 * Push token handler for the "mi" platform. formatToken prefixes a non-empty token with the
 * platform name, and saving or reading the token goes through UserSession.
 */
package unnamed;

import android.text.TextUtils;

/**
 * <pre>
 * desc   : 小米
 * </pre>
 */
public class XiaomiConfigAction implements PushTokenHandler {


    @Override
    public String getPlatform() {
        return "mi";
    }

    @Override
    public String formatToken(String pushToken) {
        // 对xiaomi_token的特殊处理
        if (!TextUtils.isEmpty(pushToken)) {
            // For example, "abc" becomes "miabc"; null or "" is returned unchanged.
            pushToken = getPlatform() + pushToken;
        }
        return pushToken;
    }

    @Override
    public void saveToken(String pushToken) {
        TLogger.logDebug("XiaomiConfigAction", "set xiaomi push token: " + pushToken);
        UserSession.setPushTokenXiaoMi(pushToken);
    }

    @Override
    public String getToken() {
        return UserSession.getXiaoMiPushToken();
    }
}
