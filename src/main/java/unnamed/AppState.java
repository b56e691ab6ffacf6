package unnamed;

/**
 * What the app is in now: online or not (NetworkUtils), in the foreground or not (AppContext),
 * a debug build or not (AppUtils).
 */
public final class AppState {

    private AppState() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isOnline() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean checkNetwork() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    /**
     * The network kind with the connection state, for the diagnostics page (LogManager).
     */
    public static String getNetworkState() {
        return NetworkUtils.getNetworkType() + (NetworkUtils.isNetworkAvailable() ? " connected" : " disconnected");
    }

    public static String getIpAddress() {
        return NetworkUtils.getIpAddress();
    }

    public static String getLocalIpAddress() {
        return NetworkUtils.getIpAddress();
    }

    public static boolean isDebug() {
        return AppUtils.isDebuggable();
    }

    public static boolean isForeground() {
        return AppContext.isAppForeground();
    }

    public static boolean isInForeground() {
        return AppContext.isAppForeground();
    }

    /**
     * A token refresh goes out only while the device is online (LoginExpiryHandler).
     */
    public static boolean shouldRefreshToken() {
        return NetworkUtils.isNetworkAvailable();
    }
}
