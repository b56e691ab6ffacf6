package unnamed;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

/**
 * Hands an activity result to the web view's clients that wait for one (a page's file or photo
 * pick): its WebViewClient and WebChromeClient when they are ActivityResultHandlers.
 */
public final class WebResultDispatcher {

    private static final WebResultDispatcher INSTANCE = new WebResultDispatcher();

    private WebResultDispatcher() {
    }

    public static WebResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchResult(WebView webView, int requestCode, int resultCode, Intent data) {
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Object client = webView.getWebViewClient();
        if (client instanceof ActivityResultHandler) {
            ((ActivityResultHandler) client).onActivityResult(requestCode, resultCode, data);
        }
        Object chromeClient = webView.getWebChromeClient();
        if (chromeClient instanceof ActivityResultHandler) {
            ((ActivityResultHandler) chromeClient).onActivityResult(requestCode, resultCode, data);
        }
    }
}
