/*
 * Keeps one shared, lazily built configuration holding info values, platform callbacks, and debug
 * and network proxies. The four Delegates.notNull properties throw IllegalStateException when read
 * before being set, so withInfo, withAction, setNetworkProxy and setDebugProxy must run before any
 * reader. withInfo and withAction return the same object for chaining, while the two proxy setters
 * return Unit. ActionBuilder starts with no-op callbacks that only its own setter methods can
 * replace, and onInit is only stored here, never invoked.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import kotlin.properties.Delegates

class RecognizerConfig {

    companion object {

        /**
         * Lazily created shared [RecognizerConfig].
         */
        private val lazyInstance: Lazy<RecognizerConfig> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RecognizerConfig() }

        /**
         * Every read returns the same object, built on first access under a lock so that
         * concurrent first reads cannot create two.
         */
        val instance: RecognizerConfig
            get() = lazyInstance.value

    }

    var infoBuilder: InfoBuilder by Delegates.notNull()

    var actionBuilder: ActionBuilder by Delegates.notNull()

    var globalDebugProxy: DebugProxy by Delegates.notNull()

    var globalNetworkProxy: NetWorkProxy by Delegates.notNull()

    var onInit: () -> Unit = {}
        private set

    /**
     * Overwrites any earlier callback, so only the last one registered is kept.
     */
    fun onInit(init: () -> Unit) {
        onInit = init
    }

    /**
     * 配置平台侧的方法
     *
     */
    fun withAction(action: ActionBuilder): RecognizerConfig {
        actionBuilder = action
        return this
    }

    /**
     * 配置初始化内置信息，Key等
     *
     */
    fun withInfo(info: InfoBuilder): RecognizerConfig {
        infoBuilder = info
        return this
    }

    /**
     * 设置网络代理
     */
    fun setNetworkProxy(netWorkProxy: NetWorkProxy) {
        globalNetworkProxy = netWorkProxy
    }

    /**
     * 设置调试代理
     */
    fun setDebugProxy(debugProxy: DebugProxy) {
        globalDebugProxy = debugProxy
    }

    /**
     * Every field except token is lateinit, so reading one that was never assigned throws
     * UninitializedPropertyAccessException, while token defaults to null.
     */
    class InfoBuilder {

        lateinit var appId: String

        lateinit var region: String

        var token: String? = null

        lateinit var userId: String

        lateinit var sdkVersion: String

        lateinit var appKey: String

        lateinit var appSecret: String

        lateinit var channel: String

        lateinit var deviceId: String

        lateinit var osVersion: String

        lateinit var language: String

        lateinit var deviceModel: String

        lateinit var userName: String

        lateinit var udid: String

    }

    /**
     * Each callback defaults to an empty lambda, so a caller that never registers one gets a
     * silent no-op, and the public setter methods are the only way to change them.
     */
    class ActionBuilder {

        /**
         * 权限被拒绝时的处理
         */
        var permissionDeniedAction: (Context) -> Unit = {

        }
            private set

        /**
         * Custom dialog
         */
        var contextDialog: (Context) -> Unit = {

        }
            private set

        /**
         * Custom dialog
         */
        var dialog: () -> Unit = {

        }
            private set

        /**
         * 启动Activity
         */
        var startActivity: (Intent, Int, WebView) -> Unit = { _, _, _: WebView ->

        }
            private set

        var startActivityFromActivity: (Activity, Intent, Int) -> Unit = { _, _, _: Int ->

        }
            private set

        var webView: (WebView) -> Unit = {

        }
            private set

        fun dialog(dialog: () -> Unit) {
            this.dialog = dialog
        }

        fun webView(webView: (WebView) -> Unit) {
            this.webView = webView
        }

        fun permissionDeniedAction(permissionDeniedAction: (Context) -> Unit) {
            this.permissionDeniedAction = permissionDeniedAction
        }

        fun contextDialog(dialog: (Context) -> Unit) {
            contextDialog = dialog
        }

        fun startActivity(startActivity: (Intent, Int, WebView) -> Unit) {
            this.startActivity = startActivity
        }

        fun startActivityFromActivity(startActivity: (Activity, Intent, Int) -> Unit) {
            startActivityFromActivity = startActivity
        }

    }

    interface DebugProxy {

        fun debug(tag: String, message: String)

        fun info(tag: String, message: String, strictMode: String, appInfo: String)

        /**
         * Only warn accepts a null tag and message.
         */
        fun warn(tag: String?, message: String?, strictMode: String, throwable: Throwable)

        fun error(tag: String, message: String, strictMode: String, appInfo: String, throwable: Throwable)

    }

    /**
     * Declares no members, so any implementation fits, and setNetworkProxy just stores it.
     */
    interface NetWorkProxy

}
