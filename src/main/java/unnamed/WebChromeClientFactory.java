/*
 * Creates a WebChromeClient whose progress, JavaScript alert and confirm, and file-chooser
 * callbacks each call jsHolderOf with the enclosing factory and then fall back to the default
 * WebChromeClient behaviour.
 */
package unnamed;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebChromeClientFactory {
    public static JsHolder jsHolderOf(WebChromeClientFactory client) {
        return null;
    }

    public static class JsHolder {}

    public WebChromeClient createChromeClient(){
        // Each call creates a new client that keeps a reference to this factory.
        return new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                jsHolderOf(WebChromeClientFactory.this);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                jsHolderOf(WebChromeClientFactory.this);
                // The default implementation returns false, which leaves the dialog to the
                // WebView's own handling.
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                jsHolderOf(WebChromeClientFactory.this);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                jsHolderOf(WebChromeClientFactory.this);
                // The default implementation returns false, so the chooser request is declined and
                // filePathCallback is not invoked here.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        };
    }
}
