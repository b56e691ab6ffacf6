package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Turns a url a web page opens into a JsCall; JsBridgeManager asks each registered processor in
 * turn and allows one processor per type.
 */
public interface JsProcessor {
    boolean isJsCall(String url);

    /**
     * The call for url, made for jsObj (the activity or fragment that holds the web view).
     */
    JsCall createHandler(Context context, WebView webView, String url, Object jsObj);

    int getType();
}
