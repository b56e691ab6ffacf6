package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Decides whether a web view of the app loads a URL it is asked to load.
 */
public final class UrlLoadChecker {

    private UrlLoadChecker() {
    }

    /**
     * An empty URL is not loaded (the page would go blank); it is logged instead.
     */
    public static boolean canLoad(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            TLogger.logWarn("加载url", "base", "UrlLoadChecker", "url为空，不加载");
            return false;
        }
        return true;
    }
}
