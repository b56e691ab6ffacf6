package unnamed

import android.content.Context

/**
 * The bill-import pages' statistics and links.
 */
object ImportTracker {

    /**
     * Records a page view ("view") or a click ("click") of an import page under its name, with its
     * event code, a value and, for a bank, the encoded bank name.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(type: String, name: String, code: String, value: String = "", extra: String = "") {
        val event = if (type == "view") EventTracker.view(name) else EventTracker.click(name)
        event.label(code).value(value).extra(extra).send()
    }

    /** Opens a link of an import page: a route of the app or a web page. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        RouterUtils.routeUrl(context, url)
    }
}
