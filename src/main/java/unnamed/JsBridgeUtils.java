/*
 * Builds a javascript: URL that calls a function on the page's window object and evaluates it in a
 * WebView. If the caller is not on the main thread, it moves there first. callJs formats the call
 * and then dispatches it, callJsOnThread chooses between running now and scheduling, and both
 * paths end in evaluateJsDirect.
 */
package unnamed;

import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class JsBridgeUtils {

    public static void callJs(WebView webView, String method, String params){
        String js = buildJsCall(method, params);
        callJsOnThread(webView, js);
    }

    public static String buildJsCall(String method, String params) {
        // Example: method "onReady" and params "{\"a\":1}" give
        // "javascript:window.onReady({\"a\":1});". Params are inserted verbatim, so a string
        // argument must already be a quoted JS literal.
        String js = String.format("javascript:window.%s(%s);", method, params);
        TLogger.logDebug("js", js);
        return js;
    }

    public static void callJsOnThread(final WebView webView, final String js){
        // WebView methods must be called on the main looper's thread, so on that thread the script
        // runs at once; on any other thread it is scheduled through MainScheduler.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJsDirect(webView, js);
        }else{
            // The empty error consumer swallows any failure and the subscription is not kept, so
            // the caller learns nothing about the outcome.
            Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    evaluateJs(webView, js);
                    return new Object();
                }
            }).subscribeOn(MainScheduler.getScheduler())
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // errors are ignored
                        }
                    });
        }
    }

    public static void evaluateJs(WebView webView, String js){
        evaluateJsDirect(webView, js);
    }

    public static void evaluateJsDirect(WebView webView, String js){
        // A null callback discards the script's return value.
        webView.evaluateJavascript(js, null);
    }
}
