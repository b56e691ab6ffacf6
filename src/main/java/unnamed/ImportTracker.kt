package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixterio.billimport.model.ResultAdViewInfo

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

    /**
     * The result page's action button: its label and what it does (back to the home page, where
     * the calendar shows the imported bills).
     */
    @JvmStatic
    fun getResultAction(context: Context): Pair<String, (() -> Unit)?>? {
        return Pair("去首页查看账单") { AppRouter.openMain(context) }
    }

    /**
     * The result page's ad. The ad service has a plain stand-in here that serves no ads, so the
     * page is given an empty ad info and shows none.
     */
    @JvmStatic
    fun loadResultAdViewInfo(target: MutableLiveData<ResultAdViewInfo>) {
        target.postValue(ResultAdViewInfo())
    }

    /** Records a failed import with the server's message in the statistics. */
    @JvmStatic
    fun reportFailure(message: String?) {
        trackEvent("view", "导入失败", "bill_import_fail", message.orEmpty())
    }

    /** Reports a fault of an import page (e.g. a page started with wrong parameters) to the log. */
    @JvmStatic
    fun report(message: String) {
        ImportLogger.reportError("ImportTracker", IllegalStateException(message), message)
    }
}
