/*
 * Intercepts web-view URLs by host: "app" goes to WebViewRequestHandler and "api" goes to
 * ImageUploadEngine. When neither accepts a URL, JsBridgeManager is tried, and a URL that is still
 * unhandled is only logged. The "api" branch sets the engine that onSchemeResult needs before it
 * routes request codes to photo, user-info or permission handling. One shared instance is kept,
 * and create swaps its url on each call.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

//h5url 拦截
class FenriTraSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {

    /**
     * Set only in the "api" branch; reading it before then throws, which is why onSchemeResult
     * checks isInitialized.
     */
    private lateinit var apiRequestEngine: ImageUploadEngine


    override fun isHandledInternally(): Boolean {
        //是否是内部的h5 请求
        val webView = viewReference.get() ?: return false
        // Hosts are compared ignoring case, so "APP" and "app" both match.
        val interfaceHandled = if ("app".equals(host, true)) {
            TLogger.logDebug("FenriTraSchemeProcessor", "卡牛h5通用交互协议: $uri")
            WebViewRequestHandler.getOrCreate(clientServer).dispatchPath(webView, uri)
        } else if ("api".equals(host, true)) {
            TLogger.logDebug("FenriTraSchemeProcessor", "卡牛h5通用api协议: $uri")
            apiRequestEngine = ImageUploadEngine.instance
            apiRequestEngine.shouldOverrideH5Url(webView, uri)
        } else {
            false
        }
        //协议均未被处理时记录日志
        if (!interfaceHandled && !JsBridgeManager.getInstance().dispatchRequest(
                webView.context, webView.context,
                webView,
                url
            )
        ) {
            //特殊处理前端同步的cookie协议
            if (url.startsWith("fenritra://app/webview/syncCookies")) {
                // The syncCookies URL is logged through logInfo; every other unhandled URL is
                // logged through logVerboseWithPrefix.
                TLogger.logInfo(
                    "h5协议排查",
                    "MyMoneySms",
                    "FenriTraSchemeProcessor",
                    "Cannot support protocol#$url"
                )
            } else {
                TLogger.logVerboseWithPrefix(
                    "h5协议排查",
                    "MyMoneySms",
                    "FenriTraSchemeProcessor",
                    "Cannot handle fenritra protocol#$url"
                )
            }
        }
        // Reached for every URL with a live web view, so it reports true whether or not any
        // handler accepted it.
        return true
    }

    /**
     * The first argument goes to the engine as its request code; onSchemeResult passes its
     * resultCode here. Calling this before the engine is set throws.
     */
    fun handleActivityResult(requestCode: Int, data: Intent?) {
        val screenSize = this.screenSize

        viewReference.get()?.run {
            apiRequestEngine.onActivityResultPhoto(
                requestCode,
                data,
                this,
                screenSize.first,
                screenSize.second
            )
        }
    }

    private val screenSize: ObjectPair<Int, Int>
        get() {
            // Memory level 1 or higher gives 720 and 1280; anything lower gives 480 and 854.
            return if (SystemUtil.getMemoryLevel() >= 1) {
                ObjectPair<Int, Int>(720, 1280)
            } else {
                ObjectPair<Int, Int>(480, 854)
            }

        }

    private fun resizeWebView() {
        val screenSize: ObjectPair<Int, Int> = this.screenSize
        val webView = viewReference.get() ?: return
        apiRequestEngine.handlePhotoRequest(
            webView,
            screenSize.first,
            screenSize.second
        )
    }

    override fun onSchemeResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(!::apiRequestEngine.isInitialized){
            return
        }

        // Request codes other than 100, 5 and 102 are ignored.
        when (requestCode) {
            100 -> resizeWebView()
            5 -> notifyUserInfo()
            102 -> {
                val context = viewReference.get()?.context ?: return
                // The photo result is handled only once the permission observable emits. The
                // context must be an Activity, or the cast throws.
                PermissionUtil2.observePermissions(context as Activity).subscribe {
                    handleActivityResult(resultCode, data)
                }
            }
        }
    }

    private fun notifyUserInfo() {
        val webView = viewReference.get() ?: return
        apiRequestEngine.sendUserInfo(webView, 0, "onGetUserInfo")
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: FenriTraSchemeProcessor? = null

        @JvmStatic
        fun create(url: String): FenriTraSchemeProcessor {
            // The first call builds the instance, and later calls reuse it, so the engine field
            // set earlier carries over.
            if (instance == null){
                instance = FenriTraSchemeProcessor(url)
            }
            instance?.url = url
            return instance!!
        }
    }
}
