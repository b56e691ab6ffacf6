package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.ixterio.billimport.model.ResultAdViewInfo

/**
 * The bill-import pages' statistics and links.
 */
object ImportTracker {

    /** A toast with the import's message; an empty message shows nothing. */
    @JvmStatic
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) ToastUtil.show(message)
    }

    /** A hint of a verification page (e.g. "验证码已发送"), shown as a toast. */
    @JvmStatic
    fun showTip(message: String?) {
        showToast(message)
    }

    @JvmStatic
    fun showMessage(message: String?) {
        showToast(message)
    }

    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Whether a new import may start: not while another one runs, and not without a network
     * (each refusal is told by a toast).
     */
    @JvmStatic
    fun canStartImport(context: Context): Boolean {
        if (EbankFlowManager.isImporting()) {
            showToast("正在导入账单，请稍后再试")
            return false
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast("网络暂不可用，请检查网络情况")
            return false
        }
        return true
    }

    /**
     * The login page's customer-service menu: its label and what a tap does (the app's online
     * service); none where no activity can show it.
     */
    @JvmStatic
    fun getCustomerServiceMenu(context: Context): Pair<String, (() -> Unit)?>? {
        if (context !is Activity) return null
        return Pair("联系客服") { AppRouter.openContactUs(context) }
    }

    /** The import's help page (why a mailbox or bank can't be imported). */
    @JvmStatic
    fun openHelp(context: Context) {
        openUrl(context, UrlConfig.ebankUrl + "help")
    }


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
