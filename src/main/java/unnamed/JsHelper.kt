/*
 * Builds a call to a global window function from a method name and raw argument text, then
 * evaluates it in a WebView on the main thread. A null name only logs a warning and runs nothing.
 */
package unnamed

import android.os.Looper
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Provides helper methods to execute JavaScript in an Android [WebView].
 */
internal object JsHelper {

    @JvmStatic
    fun invokeJsMethod(
        webView: WebView,
        methodName: String?,
    ) = invokeJsMethodWithParam(webView, methodName)

    @JvmStatic
    fun invokeJsMethodWithParam(
        webView: WebView,
        methodName: String?,
        param: String = "",
    ) {

        if (methodName == null) {
            TLogger.logWarn(
                "H5\u534f\u8bae", "base",
                "JsHelper",
                "executeJs methodName is null, param: $param"
            )
        } else {
            val jsScript: String = buildJsScript(methodName, param)
            executeJsScript(webView, jsScript)
        }
    }

    @JvmStatic
    fun executeJsScript(webView: WebView, jsScript: String) {
        TLogger.logDebug(
            "JsHelper",
            "Execute js: " + jsScript,
        )
        // On the main thread the script runs immediately; from any other thread it is posted, so
        // it runs after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(jsScript, null)
        } else {
            // WebView must be accessed on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                webView.evaluateJavascript(jsScript, null)
            }
        }
    }

    private fun buildJsScript(methodName: String, param: String): String {
        // param is inserted verbatim, so it must already be valid JavaScript; for example "onBack"
        // and "1" give javascript:window.onBack(1);.
        return String.format("javascript:window.%s(%s);", methodName, param)
    }

}
