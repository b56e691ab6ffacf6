package unnamed;

/**
 * The WeChat OAuth addresses of the WeChat sign-in: the access token for an authorization code,
 * then the user's profile. The app id and secret are the ones registered for "weixin".
 */
public class WeChatUrls {

    public static String tokenUrl(String code) {
        ShareRegistry.PlatformConfig config = ShareRegistry.getPlatform("weixin");
        return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + config.appId
                + "&secret=" + config.appSecret + "&code=" + code + "&grant_type=authorization_code";
    }

    public static String userInfoUrl(String accessToken, String openId) {
        return "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
    }
}
