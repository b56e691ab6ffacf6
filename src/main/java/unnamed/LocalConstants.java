package unnamed;

/**
 * Ids the app registers with outside SDKs. The WeChat app id is the placeholder the project's
 * other WeChat entries use (no real id is made).
 */
public final class LocalConstants {

    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    private LocalConstants() {
    }
}
