/*
 * Handles a scheme link by offering an app chooser for its uri from the WebView's context. One
 * cached instance is shared: getOrCreate builds it once and overwrites its url on every call, so
 * each call changes the link seen by earlier holders.
 */
package unnamed

import android.content.Intent
import android.webkit.WebView

class WebBridgeCall private constructor(url: String) : SchemeProcessor(url) {
    public override fun isHandledInternally(): Boolean {
        DebugLog.logDebugGlobal("acme协议调用:$url")
        // When viewReference no longer holds a WebView, nothing opens and false is returned.
        val webView = viewReference.get() ?: return false
        val intent1 = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK lets the activity start even when the WebView's context is not an activity.
        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        webView.context.startActivity(Intent.createChooser(intent1, "选择打开应用"))
        return true
    }

    companion object {
        private var instance: WebBridgeCall? = null

        /**
         * 返回缓存的实例，并更新其链接地址
         *
         * @param url 链接地址
         * @return 缓存的实例
         */
        @JvmStatic
        fun getOrCreate(url: String): WebBridgeCall {
            if (instance == null) {
                instance = WebBridgeCall(url)
            }
            // Runs on both paths, so a newly created instance is also handed the url here.
            instance?.url = url
            return instance!!
        }
    }
}
