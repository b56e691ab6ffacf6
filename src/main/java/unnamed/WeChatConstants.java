package unnamed;

/**
 * The app ids the third-party sign-ins register with. No real ids are set: the
 * Weibo key is the placeholder ShareRegistry registers, and the Xiaomi id is unset (0).
 */
public class WeChatConstants {

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final long XIAOMI_APP_ID = 0L;
}
