/*
 * Push token handler for the "vo" platform that stores and reads its token through UserSession and
 * logs each save.
 */
package unnamed;

import android.text.TextUtils;

public class VivoPushAction implements PushTokenHandler {

    @Override
    public String getPlatform() {
        return "vo";
    }

    @Override
    public String formatToken(String token) {
        // Only non-empty tokens get the prefix: "abc" becomes "voabc", while null or "" come back
        // unchanged.
        if (!TextUtils.isEmpty(token)) {
            token = getPlatform() + token;
        }
        return token;
    }

    @Override
    public void saveToken(String token) {
        TLogger.logDebug("VivoConfigAction", "set vivo push token: " + token);
        UserSession.setPushTokenVivo(token);
    }

    @Override
    public String getToken() {
        return UserSession.getVivoPushToken();
    }
}
