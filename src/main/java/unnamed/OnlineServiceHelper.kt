package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import org.json.JSONObject

/**
 * 客服数据处理帮助类
 */
object OnlineServiceHelper {

    /**
     * 客服数据是否可用 url不为空时 可用
     */
    fun AdOperationInfo.Config.hasValidUrl(): Boolean {
        // Malformed or null JSON counts as invalid instead of throwing.
        val obj = runCatching {
            JSONObject(value)
        }.getOrNull() ?: return false
        // optString gives "" for a missing key, so an absent url also fails the check.
        val url = obj.optString("url")
        return !url.isNullOrEmpty()
    }

    /** The same check in the call form the Kotlin callers use (Java callers reach the extension above). */
    @JvmName("hasValidUrlOf")
    fun hasValidUrl(config: AdOperationInfo.Config): Boolean = config.hasValidUrl()

    /**
     * 1. 当有 corpid 时尝试跳转企业微信客服
     * 2. 当没有 corpid 时按客服链接打开
     */
    fun openOnlineService(
        context: Context,
        onlineService: AdOperationInfo.Config?,
        isForce: Boolean = false
    ) {
        // Stays false when the config is null or parsing throws, which is what triggers the forced
        // fallback.
        var isSuccess = false
        if (onlineService != null) {
            runCatching {
                val obj = JSONObject(onlineService.value)
                val url = obj.optString("url")
                val corpid = obj.optString("corpid")
                isSuccess = launchUrl(context, url, corpid)
            }.onFailure {
                TLogger.logErrorThrowable("其他", "base", "OnlineServiceHelper", it)
            }
        }
        if (isForce && !isSuccess) {
            //主动打开客服页面 且配置的客服无法打开时，则打开默认客服页面
            launchUrl(context, "weixin://biz/ww/kefu/https://work.weixin.qq.com/kfid/YOUR_KFID", "")
        }
    }

    /**
     * 客服数据处理 根据url决策加载地址 corpid不为空时，直接由native接管
     */
    fun WebView.loadOnlineService(onlineService: AdOperationInfo.Config?): Boolean {
        var isSuccess = false
        if (onlineService != null) {
            runCatching {
                val obj = JSONObject(onlineService.value)
                val url = obj.optString("url")
                val corpid = obj.optString("corpid")
                // Without a corpid the WebView shows the url itself; a work.weixin.qq.com url is
                // loaded only when WeChat is installed, otherwise false is returned.
                if (corpid.isNullOrEmpty()) {
                    if (!url.isNullOrEmpty()) {
                        if (url.startsWith("https://work.weixin.qq.com")) {
                            if (WeChatHelper.isWeChatInstalled()) {
                                loadUrl(url)
                                isSuccess = true
                            }
                        } else { //显示url页面
                            loadUrl(url)
                            isSuccess = true
                        }
                    }
                } else {
                    // Native code takes over here, but isSuccess stays false, so the caller gets
                    // false for a corpid config.
                    launchUrl(context, url, corpid)
                }
            }.onFailure {
                TLogger.logErrorThrowable("其他", "base", "OnlineServiceHelper", it)
            }
        }
        return isSuccess
    }

    /**
     * @return true 客服url不为空
     */
    fun launchUrl(context: Context, url: String, corpid: String): Boolean {
        // An empty url returns false at once, even when a corpid is present.
        if (url.isEmpty()) {
            return false
        }
        if (corpid.isEmpty()) {
            // 未处理时交由路由打开url
            var isHandled = false
            if (url.startsWith("https://work.weixin.qq.com")) { //客服链接
                // This skips the router when WeChat is missing, so these links reach RouterUtils
                // only with WeChat installed.
                isHandled = !WeChatHelper.isWeChatInstalled()
            } else {
                if (url.startsWith("weixin://")) { //新版客服
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    // Checks that some activity can take the link before starting it, so
                    // startActivity does not fail on an unresolvable intent.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        // NEW_TASK is needed because the context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        context.startActivity(intent)
                        isHandled = true
                    } else {
                        // No handler resolved: with WeChat installed the router gets the url;
                        // without it nothing opens.
                        isHandled = !WeChatHelper.isWeChatInstalled()
                    }
                }
            }
            if (!isHandled) {
                RouterUtils.routeUrl(context, url)
            }
        } else {
            WorkWeixinLauncher.openCustomerService(context, corpid, url)
        }
        // True only means the url was non-empty, not that anything actually opened.
        return true
    }
}
