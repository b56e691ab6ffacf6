/*
 * Routes a URL opened in a WebView: process parses it, keeps the callbacks and a weak view
 * reference, offers the URL to each interceptor, then asks the subclass. The lateinit fields are
 * set only by process, so reading them earlier throws.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class SchemeProcessor(protected var url: String) {
    protected lateinit var host: String
    protected lateinit var path: String
    protected lateinit var uri: Uri
    protected lateinit var clientServer: WebViewCallbacks
    protected lateinit var viewReference: Reference<WebView>

    private val handlers: MutableList<RouteInterceptor>

    init {
        handlers = ArrayList()
        // Registered first, so it sees the URL before handlers added later.
        addHandler(PageRouteInterceptor())
    }

    fun addHandler(handler: RouteInterceptor) {
        handlers.add(handler)
    }

    open fun onSchemeResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //默认仅记录请求结果
        TLogger.logDebug(
            "SchemeProcessor",
            "requestCode:" + requestCode + ", resultCode:" + resultCode
        )
    }

    fun process(clientServer: WebViewCallbacks, v: WebView): Boolean {
        uri = Uri.parse(url)
        host = uri.getHost() ?: ""
        path = uri.getPath() ?: ""
        this.clientServer = clientServer
        this.viewReference = WeakReference<WebView>(v)
        var intercepted = false
        // No early exit: every handler sees the URL even after one intercepts.
        for (handler in handlers) {
            if (handler.intercept(v.getContext(), url)) {
                intercepted = true
            }
        }
        // isHandledInternally runs only when no handler intercepted, because || short-circuits.
        return intercepted || isHandledInternally()
    }

    abstract fun isHandledInternally(): Boolean

    companion object {
    }
}
