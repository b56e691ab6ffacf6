package unnamed;

import android.webkit.WebSettings;

/**
 * The settings every app web view starts from, and the mark the app adds to their user agent.
 */
public final class WebViewSettingsHelper {

    /** Added to the user agent: the app and its version, for the pages to know the client. */
    public static final String userAgentSuffix = " MyMoneySms/" + AppVersion.getVersionName();

    private WebViewSettingsHelper() {
    }

    public static void applyDefaults(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(false);
        settings.setAllowFileAccess(false);
        settings.setLoadWithOverviewMode(true);
    }
}
