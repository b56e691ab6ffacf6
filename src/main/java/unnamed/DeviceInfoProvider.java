package unnamed;

/**
 * How a web page asks the user to log in: signed-out users get the H5 login page in the page
 * itself, a signed-in user whose login went stale logs in again natively.
 */
public final class DeviceInfoProvider {

    private DeviceInfoProvider() {
    }

    public static boolean shouldLogin() {
        return !SsjAccountHelper.isLoggedIn();
    }

    /**
     * The H5 login page; inWebView names the caller's case (loaded in its WebView), the page is the
     * same either way.
     */
    public static String getLoginPageUrl(boolean inWebView) {
        return LoginUrlBuilder.build();
    }
}
