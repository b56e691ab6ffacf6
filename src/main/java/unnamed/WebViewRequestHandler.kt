/*
 * Turns app-protocol requests from a web page into native actions chosen by the URI path: page
 * settings, sharing, closing, opening windows, titles, login flows and sending device details back
 * to the page as JavaScript. getOrCreate hands out one instance bound to a WebViewCallbacks
 * object, and dispatchPath picks a branch and calls the matching handler or callback. Handlers
 * read their options from query parameters. Share results and relogin outcomes arrive later
 * through a callback and an Rx observer.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.webkit.WebView

import com.fenritra.encrypt.DefaultCrypt
import com.fenritra.encrypt.Md5Digest
import com.cymevik.repayment.base.ui.base.BaseActivity

import java.io.File

import org.json.JSONException
import org.json.JSONObject

class WebViewRequestHandler private constructor(private val clientServer: WebViewCallbacks) {

    companion object {
        /**
         * Holds the most recent instance; replaced, not reused, whenever getOrCreate receives a
         * different callbacks object.
         */
        private lateinit var INSTANCE: WebViewRequestHandler

        fun getOrCreate(clientServer: WebViewCallbacks): WebViewRequestHandler {
            // Compared by identity, so an equal but distinct callbacks object still creates a new
            // handler and drops the old one.
            if (!::INSTANCE.isInitialized || INSTANCE.clientServer !== clientServer) {
                INSTANCE = WebViewRequestHandler(clientServer)
            }
            return INSTANCE
        }

        /**
         * Used only for logging in dispatchPath, by exact case-sensitive match. A listed path is
         * not thereby handled: only paths with a branch below return true, and handled paths
         * missing here, such as /requestRelogin, still run after the error is logged.
         */
        private val ALLOWED_PATHS: List<String> = listOf(
                "/webview/config",
                "/webview/share",
                "/requestLogin",
                "/newWindowOpen",
                "/setApplyCardInfo",
                "/setBackBehavior",
                "/loginStatusRequest",
                "/refreshOrAddDataSource",
                "/toast",
                "/getFundLoginInfo",
                "/requestCustomizeTitle",
                "/refreshSuixinyong",
                "/navigate",
                "/addLifeBill",
                "/webview/close",
                "/helpfeedback/contact",
                "/helpfeedback/getfeedbackstatus",
                "/shebaoQueryResult",
                "/webview/syncCookies",
                "/gotoNearbyDiscount",
                "/refreshForumCategoryWebTab",
                "/gotoBuyZone",
                "/helpfeedback/loanfeedback"
        )
    }

    /**
     * Returns true only when a branch matched; an empty path or any other path gives false. Most
     * comparisons ignore case, so /WebView/Share reaches handleShare. /getUserInfo/loan,
     * /guideEvaluate and /requestRelogin use ==, so /GuideEvaluate matches nothing and returns
     * false.
     */
    fun dispatchPath(webView: WebView, uri: Uri): Boolean {
        var resolved = false
        val path = uri.path
        val context = webView.getContext()
        // Checked first, so a missing path returns false before the allow-list check.
        if (StringUtil.isEmpty(path)) {
            TLogger.logDebugWithPrefix("MyMoneySms", "FenriTraAppRequestEngine", "error: request path is null")
            return false
        }
        // Not rejected: the path is logged and dispatch goes on.
        if (!ALLOWED_PATHS.contains(path)) {
            EventLogger.logError("h5\u534f\u8bae\u6392\u67e5", "MyMoneySms", "FenriTraAppRequestEngine", path)
        }
        if ("/webview/config".equals(path, ignoreCase = true)) {
            handleWebviewConfig(webView, uri)
            resolved = true
        } else if ("/webview/share".equals(path, ignoreCase = true)) {
            handleShare(webView, uri)
            resolved = true
        } else if ("/webview/close".equals(path, ignoreCase = true)) {
            // Only a BaseActivity context is closed; with any other context the page stays open,
            // but the request still counts as handled.
            if (context is BaseActivity) {
                context.exitActivity()
            }
            resolved = true
        } else if ("/webview/networkerror".equals(path, ignoreCase = true)) {
            EventLogger.logWarn("h5\u534f\u8bae\u6392\u67e5", "MyMoneySms", "FenriTraAppRequestEngine", "To remove path\uff1aPATH_NETWORK_ERROR")
            handleNetworkError()
            resolved = true
        } else if ("/getUserInfo/loan" == path) {
            EventLogger.logWarn("h5\u534f\u8bae\u6392\u67e5", "MyMoneySms", "FenriTraAppRequestEngine", "To remove path\uff1aPATH_GETUSERINFO")
            sendUserInfoToJs(webView)
            resolved = true
        } else if ("/guideEvaluate" == path) {
            EventLogger.logWarn("h5\u534f\u8bae\u6392\u67e5", "MyMoneySms", "FenriTraAppRequestEngine", "To remove path\uff1aPATH_GUIDE_EVALUATE")
            // The first callback does nothing; the second shows a toast when no app market can be
            // opened.
            MarketLauncher.navigateToMarket(
                    webView.getContext(),
                    true,
                    { },
                    { ToastUtil.show("\u672a\u5b89\u88c5\u5e94\u7528\u5e02\u573a\uff0c\u65e0\u6cd5\u8fdb\u884c\u8bc4\u4ef7") }
            )
            resolved = true
        } else if ("/requestRelogin" == path) {
            EventLogger.logWarn("h5\u534f\u8bae\u6392\u67e5", "MyMoneySms", "FenriTraAppRequestEngine", "To remove path\uff1arequestRelogin")
            handleRelogin(webView)
            resolved = true
        } else if ("/newWindowOpen".equals(path, ignoreCase = true)) {
            // The whole URI is passed on, so the callback reads its own parameters.
            clientServer.openNewWindow(context, uri)
            resolved = true
        } else if ("/requestCustomizeTitle".equals(path, ignoreCase = true)) {
            clientServer.setCustomTitle(UrlUtil.getQueryParameter(uri, "title"))
            resolved = true
        } else if ("/goLogin".equals(path, ignoreCase = true) || "/guideLogin".equals(path, ignoreCase = true)) {
            EventLogger.logWarn("h5\u534f\u8bae\u6392\u67e5", "MyMoneySms", "FenriTraAppRequestEngine", "To remove path\uff1aPATH_GO_LOGIN&PATH_GUIDE_LOGIN")
            ProviderRouter.getUserCenterProvider().navigateToUserLoginWithTargetIntent(webView.getContext(), null)
            resolved = true
        }
        return resolved
    }

    /**
     * Each option is applied only when its parameter is non-empty, and the two are independent.
     * parseBoolean gives true only for "true" in any case, so isHideClose=1 hides nothing. An
     * exception is logged and skips any option not yet applied.
     */
    fun handleWebviewConfig(webView: WebView, uri: Uri) {
        try {
            var value = uri.getQueryParameter("isCanPullRefresh")
            if (StringUtil.isNotEmpty(value)) {
                clientServer.setPullRefreshEnabled(java.lang.Boolean.parseBoolean(value))
            }
            value = uri.getQueryParameter("isHideClose")
            if (StringUtil.isNotEmpty(value)) {
                clientServer.setCloseHidden(webView.getContext(), java.lang.Boolean.parseBoolean(value))
            }
        } catch (e: Exception) {
            TLogger.error("H5\u534f\u8bae", "MyMoneySms", "FenriTraAppRequestEngine", e)
        }
    }

    /**
     * Copies the share options from the query string into a ShareParam and starts sharing. The
     * callback reports the outcome back to the page. A value of img starting with data is written
     * to a file; any other value, including an empty or absent one, is passed on as an image URL.
     */
    fun handleShare(webView: WebView, uri: Uri) {
        val title = uri.getQueryParameter("title")
        val content = uri.getQueryParameter("content")
        val url = UrlUtil.getQueryParameterOrDecode(uri, "url", true)
        val imgUrl = UrlUtil.getQueryParameterOrDecode(uri, "img", true)
        val shareType = uri.getQueryParameter("type")
        val shareWay = uri.getQueryParameter("share_way")
        val shareSource = uri.getQueryParameter("shareSource")
        val shareChannelType = uri.getQueryParameter("shareChannelType")
        val miniProgramId = uri.getQueryParameter("miniProgramId")
        val miniProgramPath = uri.getQueryParameter("miniProgramPath")
        val miniProgramType = uri.getQueryParameter("miniProgramType")
        val shareParam = ShareParam()
        shareParam.setTitle(title)
        shareParam.setContent(content)
        if (StringUtil.isNotEmpty(imgUrl)) {
            if (imgUrl!!.startsWith("data")) {
                // Inline image data is written to a cache file named by its MD5
                val fileName = Md5Digest.md5(imgUrl)
                // The directories must exist before the decoded image is written.
                StoragePaths.ensureDirs()
                val imgFile = File(CachePaths.shareImageDir + fileName)
                FileUtils.base64ToFile(imgUrl, imgFile)
                shareParam.setImageFile(imgFile)
            } else {
                shareParam.setImageUrl(imgUrl)
            }
        } else {
            shareParam.setImageUrl(imgUrl)
        }
        shareParam.setShareChannelType(shareChannelType)
        shareParam.setShareWay(shareWay)
        shareParam.setShareSource(shareSource)
        shareParam.setUrl(url)
        shareParam.setShareType(ShareTarget.fromPlatform(shareType))
        shareParam.setMiniProgramId(miniProgramId)
        shareParam.setMiniProgramPath(miniProgramPath)
        shareParam.setMiniProgramType(miniProgramType)
        // A new helper per request; the callback keeps it to report the result.
        val shareHelper = ShareHelper(webView.getContext())
        shareHelper.share(shareParam, createShareCallback(webView, shareHelper))
    }

    /**
     * Calls window.onGetUserInfo4Loan with the JSON text as its argument, which JavaScript reads
     * as an object literal. If building the JSON fails, the error is logged and the page gets no
     * call.
     */
    fun sendUserInfoToJs(webView: WebView) {
        try {
            val locationInfo = buildJsParams("LocationInfo", webView.getContext())
            webView.loadUrl("javascript:window.onGetUserInfo4Loan($locationInfo)")
        } catch (e: JSONException) {
            TLogger.error("\u5176\u4ed6", "MyMoneySms", "FenriTraAppRequestEngine", e)
        }
    }

    /**
     * Reports the outcome to the page as a code: 0 for success, 1 for failure and 2 for cancel. In
     * every case it deletes the temporary share file.
     */
    fun createShareCallback(webView: WebView, shareHelper: ShareHelper): ShareHelper.DefaultShareCallback {
        return object : ShareHelper.DefaultShareCallback() {
            override fun onSuccess(target: ShareTarget) {
                super.onSuccess(target)
                shareHelper.callBackAfterShare(webView, target, 0)
                StoragePaths.deleteFile(ShareHelper.SHARE_QQ_TEMP_PATH)
            }

            override fun onFailure(target: ShareTarget, errCode: Int, errMsg: String) {
                super.onFailure(target, errCode, errMsg)
                shareHelper.callBackAfterShare(webView, target, 1)
                StoragePaths.deleteFile(ShareHelper.SHARE_QQ_TEMP_PATH)
            }

            override fun onCancel(target: ShareTarget) {
                shareHelper.callBackAfterShare(webView, target, 2)
                StoragePaths.deleteFile(ShareHelper.SHARE_QQ_TEMP_PATH)
            }
        }
    }

    /**
     * Needs a logged-in user and a network; otherwise it only logs. It fetches the user profile
     * off the calling thread with the stored token. Both outcomes end in guideLogin: success goes
     * there directly, and failure first logs the user out and shows a toast.
     */
    fun handleRelogin(webView: WebView) {
        if (!SsjAccountHelper.isLoggedIn()) {
            LogUtil.error("error, \u7528\u6237\u672a\u767b\u5f55.")
        } else if (!AppState.isNetworkAvailable()) {
            TLogger.logDebugWithPrefix("MyMoneySms", "BaseWebClientServer", "requestRelogin\u9519\u8bef\uff0c\u7f51\u7edc\u4e0d\u53ef\u7528")
        } else {
            ThreadUtils.runAsync {
                val account = SsjAccountHelper.loadAuth()
                // Wrapped in ValueBox so a null result can pass through the Rx stream; onNext then
                // returns without acting.
                ValueBox.of(ProviderRouter.getUserCenterProvider().getUserProfile(account.getAccessToken(), account.getTokenType(), UserSession.getCurrentUserName()))
            }.subscribe(object : SimpleObserver<ValueBox<ApiResult2>>() {
                override fun onNext(t: ValueBox<ApiResult2>) {
                    val result = t.value ?: return
                    if (result.isSuccess()) {
                        ProviderRouter.getMainProvider().guideLogin(webView, null, null, null, false)
                    } else {
                        TLogger.logDebugWithPrefix("MyMoneySms", "BaseWebClientServer", "requestRelogin \u767b\u5f55\u5931\u8d25\uff1a$result")
                        UserCenterHelper.performLogout("")
                        ToastUtil.show("\u767b\u5f55\u4fe1\u606f\u9519\u8bef\uff0c\u60a8\u6709\u53ef\u80fd\u5728\u5176\u4ed6\u8bbe\u5907\u6216\u8005\u7f51\u7ad9\u4fee\u6539\u4e86\u5bc6\u7801\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
                        ProviderRouter.getMainProvider().guideLogin(webView, null, null, null, false)
                    }
                }
            })
        }
    }

    /**
     * The tag argument is never read. The GPS fields and client_identify are always empty strings.
     * userid is the current user id encrypted with the loan uid key and then encrypted again with
     * the default cipher.
     */
    @Throws(JSONException::class)
    fun buildJsParams(tag: String?, context: Context): String {
        val ipAddress = UserInfoUtil.urlEncode(AppState.getLocalIpAddress())
        val jsonObject = JSONObject()
        jsonObject.put("gps", "")
        jsonObject.put("gps_province", "")
        jsonObject.put("gps_city", "")
        jsonObject.put("ip_address", UserInfoUtil.urlEncode(ipAddress))
        jsonObject.put("client_udid", AppDataCache.getUdid())
        jsonObject.put("client_identify", "")
        jsonObject.put("client_os", "Android")
        jsonObject.put("client_osversion", UserInfoUtil.urlEncode(DeviceInfo.getOsVersion()))
        jsonObject.put("client_model", "${DeviceInfo.getModel()}")
        jsonObject.put("userid", DefaultCrypt.encrypt(DefaultCrypt.encryptWithLoanUidKey(UserSession.getCurrentUserId())))
        return jsonObject.toString()
    }

    /**
     * /webview/networkerror still makes dispatchPath return true, though nothing happens here.
     */
    fun handleNetworkError() {
        // Network errors need no handling here.
    }
}
