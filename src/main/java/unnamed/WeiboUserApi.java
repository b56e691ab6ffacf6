package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Weibo's users API for the Weibo sign-in: the signed-in user's profile (screen_name,
 * avatar_large) as JSON text, empty when the request fails.
 */
public class WeiboUserApi {

    public final Context context;
    public final String appKey;
    public final Oauth2AccessToken accessToken;

    public WeiboUserApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public String fetchUserInfo(long uid) {
        Map<String, String> params = new HashMap<>();
        params.put("source", appKey);
        params.put("access_token", accessToken.getAccessToken());
        params.put("uid", String.valueOf(uid));
        try {
            return DelegatingHttpRequest.getSharedInstance().get("https://api.weibo.com/2/users/show.json", params);
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "usercenter", "WeiboUserApi", e);
            return "";
        }
    }
}
