/*
 * Builds a WebViewClient that intercepts navigation and routes it by URL prefix. js2native-call
 * URLs are parsed into an action, a callback index and decoded arguments. js2native-occur-error
 * URLs are parsed into an error code, message, JS method and arguments. Anything else is loaded
 * back into the same WebView. Both parsers only log what they extract. Page start and finish
 * events also call toHandler with this factory before the default handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewClientFactory {

    public WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrl(view, url);
                // Returning true stops the WebView from loading the URL itself; handleUrl does the
                // loading for ordinary URLs.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based callback converts the URL to a string and defers to the string
                // overload, so both paths route the same way.
                return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebViewClientFactory.toHandler(WebViewClientFactory.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewClientFactory.toHandler(WebViewClientFactory.this);
                super.onPageFinished(view, url);
            }
        };
    }

    public void handleUrl(WebView view, String url) {
        TLogger.logDebugWithPrefix("WebViewClientFactory", "should-url", url);
        if(url.startsWith("js2native-call")) {
            handleJsCall(view, url);
        } else if(url.startsWith("js2native-occur-error")) {
            handleOccurError(view, url);
        } else {
            // Any URL without either prefix, including http and https, is reloaded into the same
            // view.
            view.loadUrl(url);
        }
    }

    public final void handleJsCall(WebView view, String url) {
        if(url != null && url.startsWith("js2native-call")) {
            // Index 15 skips the 14-character prefix plus one separator. For example,
            // js2native-call:share:3:a%20b leaves share:3:a%20b, which gives action share,
            // callback 3 and, after decoding, args a b.
            String original = url.substring(15); //去掉开头的“js2native-call”字样及其后的分隔符
            int indexToAction = original.indexOf(':');
            // A remainder without a colon makes indexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            String action = original.substring(0, indexToAction);
            original = original.substring(indexToAction + 1);

            int indexToCallback = original.indexOf(':');
            String callbackIndex = original.substring(0, indexToCallback);
            String args = original.substring(indexToCallback + 1);

            try {
                args = URLDecoder.decode(args, "utf-8");
            } catch (UnsupportedEncodingException e) {
                TLogger.logErrorThrowable("其他", "base", "WebViewClientFactory", e);
            }

            TLogger.logDebugWithPrefix("WebViewClientFactory", "webView js to native", "action: " + action +
                    "\ncallback: " + callbackIndex + "\nargs: " + args +
                    "\nthread: " + Thread.currentThread().getName());
        }
    }

    public final void handleOccurError(WebView view, String url) {
        if(url != null && url.startsWith("js2native-occur-error")) {
            // Index 22 skips the 21-character prefix plus one separator. The next three colons
            // split off the code, the message and the JS method, and everything after the third
            // colon is the arguments.
            String error = url.substring(22); //去掉开头的“js2native-occur-error”字样及其后的分隔符

            int indexToAction = error.indexOf(':');
            String errorCode = error.substring(0, indexToAction);
            error = error.substring(indexToAction + 1);

            indexToAction = error.indexOf(':');
            String errorMessage = error.substring(0, indexToAction);
            error = error.substring(indexToAction + 1);

            indexToAction = error.indexOf(':');
            String jsMethod = error.substring(0, indexToAction);
            error = error.substring(indexToAction + 1);

            String methodArgs = error;

            try {
                // The error code is left undecoded, and each decoded field has its own try.
                errorMessage = URLDecoder.decode(errorMessage, "utf-8");
            } catch (UnsupportedEncodingException e) {
                TLogger.logErrorThrowable("其他", "base", "WebViewClientFactory", e);
            }

            try {
                jsMethod = URLDecoder.decode(jsMethod, "utf-8");
            } catch (UnsupportedEncodingException e) {
                TLogger.logErrorThrowable("其他", "base", "WebViewClientFactory", e);
            }

            try {
                methodArgs = URLDecoder.decode(methodArgs, "utf-8");
            } catch (UnsupportedEncodingException e) {
                TLogger.logErrorThrowable("其他", "base", "WebViewClientFactory", e);
            }

            TLogger.logDebugWithPrefix("WebViewClientFactory", "error", "code: " + errorCode +
                    "\nmessage: " + errorMessage +
                    "\njs method: " + jsMethod +
                    "\nmethod args: " + methodArgs);
        }
    }

    /**
     * Always returns null, so the page callbacks get nothing back from it.
     */
    public static BaseHandler toHandler(WebViewClientFactory factory) {
        return null;
    }

    public static abstract class BaseHandler {
    }
}
