/*
 * Keeps one shared processor in the companion. create returns it, building it on first use and
 * overwriting its url on every call, so all callers share one instance and the latest url wins.
 */
package unnamed


class HttpSchemeProcessor : SchemeProcessor {

    private constructor(url: String) : super(url)

    companion object {
        private var current: HttpSchemeProcessor? = null
        private val factory = HttpSchemeProcessorFactory()
        fun getCurrent() : HttpSchemeProcessor? {
            return current
        }

        fun setCurrent(httpSchemeProcessor: HttpSchemeProcessor?) {
            current = httpSchemeProcessor
        }

        @JvmStatic
        fun create(url: String) : HttpSchemeProcessor {
            return factory.getOrCreate(url)
        }
    }

    /**
     * Handles the url in place only when a view is available, the app is in the foreground and the
     * url matches WebViewCallbacks.pendingUrl ignoring case; it then reloads that url in the same
     * view and returns true.
     */
    override fun isHandledInternally(): Boolean {
        val view = viewReference.get() ?: return false
        return when {
            !AppState.isInForeground() -> false
            WebViewCallbacks.pendingUrl.equals(url, true) -> {
                TLogger.logDebug("HttpAndHttpsSchemeProcessor", "load the same url,needn't open another activity.")
                view.loadUrl(url)
                true
            }
            else -> false
        }
    }

    class HttpSchemeProcessorFactory {
        fun getOrCreate(url: String) : HttpSchemeProcessor {
            if (getCurrent() == null) {
                setCurrent(HttpSchemeProcessor(url))
            }
            getCurrent()?.url = url
            return getCurrent()!!
        }
    }
}
