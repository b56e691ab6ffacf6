package unnamed;

import android.content.Intent;
import android.webkit.WebView;

/**
 * Hands a result of a screen that a web page started (login, scan, contact pick) back to the page.
 */
public interface PluginResultHandler {

    void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data);
}
