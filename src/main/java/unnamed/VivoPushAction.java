package unnamed;

import android.text.TextUtils;

public class VivoPushAction implements PushTokenHandler {

    @Override
    public String getChannel() {
        return "vo";
    }

    /**
     * Adds the prefix only to a non-empty token, so "abc" becomes "voabc". Null and "" are
     * returned unchanged.
     */
    @Override
    public String withChannelPrefix(String token) {
        if (!TextUtils.isEmpty(token)) {
            token = getChannel() + token;
        }
        return token;
    }

    @Override
    public void setToken(String token) {
        TLogger.logDebug("VivoConfigAction", "set vivo push token: " + token);
        UserSession.setVivoToken(token);
    }

    @Override
    public String getToken() {
        return UserSession.getVivoToken();
    }
}
