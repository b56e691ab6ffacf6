package unnamed

import android.webkit.WebView
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 申请录卡 JS 脚本处理器
 * 负责 JS 脚本注入、执行和重试逻辑
 */
object ApplyCardJsHandler {

    private const val TAG = "ApplyCardJsHandler"

    /**
     * 主入口：执行完整的 JS 验证流程
     */
    @JvmStatic
    fun runCheck(webView: WebView, url: String?, isFinished: Boolean) {
        reportToServer(url)
        execute(webView, url, isFinished, 3)
    }

    /**
     * 调度 JS 脚本执行，包含延迟重试机制
     */
    @JvmStatic
    fun execute(webView: WebView, url: String?, isFinished: Boolean, retryInterval: Int) {
        execCheckAndRetry(webView, url, retryInterval)
    }

    /**
     * 页面匹配时上报流程
     */
    @JvmStatic
    fun reportToServer(url: String?) {
        val loanSite = CachedHolder.getInstance().cachedValue
        val pageCode = SiteUrlProvider.getPageCode(loanSite, url)

        if (SiteUrlProvider.isPageMatch(loanSite, url)) {
            TLogger.logDebugWithPrefix(TAG, "loanjs", "开始上报流程")
            LoanJsWebService.getInstance().pushSiteJson(
                UserSession.getCurrentUserId(),
                loanSite,
                pageCode,
                url
            )
        } else {
            TLogger.logDebugWithPrefix(TAG, "loanjs", "匹配失败，不上报流程")
        }
    }

    /**
     * 调度延迟重试
     */
    fun scheduleRetry(view: WebView?, loanSite: String?, pageCode: String?, url: String?, retryInterval: Int) {
        if (view == null) return
        // 在 WebView 关联的生命周期作用域内执行
        val lifecycleScope = findLifecycleScope(view) ?: return

        lifecycleScope.launch {
            delay(1000L)

            val currentUrl = view.url
            if (!StringUtils.isSameUrl(currentUrl, url)) {
                return@launch
            }

            if (retryInterval > 0) {
                val script = String.format(
                    Locale.CHINA,
                    "javascript:window.%s(typeof(%s), '%s', '%s', '%s', %d);",
                    "_fenritraJs.onLoaded",
                    JsScriptBuilder.buildParserName(loanSite, pageCode),
                    url, loanSite, pageCode, retryInterval - 1
                )

                TLogger.logDebugWithPrefix(TAG, "loanjs", script)
                try {
                    JsHelper.executeJsScript(view, script)
                } catch (e: Exception) {
                    TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e)
                }
            }
        }
    }

    /**
     * 执行 JS 检查并调度重试
     */
    fun execCheckAndRetry(webView: WebView, url: String?, retryInterval: Int) {
        val loanSite = CachedHolder.getInstance().cachedValue
        TLogger.logDebugWithPrefix(TAG, "loanjs", "$loanSite")

        val jsCode = SiteUrlProvider.getJsCode(loanSite, url)
        val pageCode = SiteUrlProvider.getPageCode(loanSite, url)
        val isBusinessCloseEntry = SiteUrlProvider.isBusinessCloseEntry(loanSite)

        TLogger.logDebugWithPrefix(TAG, "loanjs", "isBusinessCloseEntry = $isBusinessCloseEntry jsCode = $jsCode")

        if (StringUtils.isNotEmpty(jsCode) && isBusinessCloseEntry) {
            val script = JsScriptBuilder.buildBridgeScript(jsCode, loanSite, pageCode)
            JsHelper.executeJsScript(webView, script)
        }

        scheduleRetry(webView, loanSite, pageCode, url, retryInterval)
    }
}
