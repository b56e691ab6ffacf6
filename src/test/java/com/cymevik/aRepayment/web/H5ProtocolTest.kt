package com.cymevik.aRepayment.web

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.cymevik.aRepayment.freshProcess
import com.cymevik.aRepayment.route.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.beltezo.jsbridge.compiler.jssdk.JSProviderTable
import com.beltezo.jssdk.SuiJsCallFactory
import java.lang.reflect.Proxy
import unnamed.FenritraSchemeFactory
import unnamed.JsBridgeApi
import unnamed.JsBridgeManager
import unnamed.JsBridgeSchemeFactory
import unnamed.JsSdkFacade
import unnamed.WebViewCallbacks
import unnamed.WebViewHost

/**
 * A page's fenritra:// links reach their handlers (the app host's WebViewRequestHandler, the
 * api host's ImageUploadEngine) through the scheme processor the main provider hands out, and the
 * answer comes back to the page.
 */
@RunWith(RobolectricTestRunner::class)
class H5ProtocolTest {

    /** What the page's screen is told (the request handler keeps the first one it is given). */
    object Screen : WebViewCallbacks() {
        var pullRefresh: Boolean? = null
        var closeHidden: Boolean? = null
        override fun getNavigator(): WebViewHost? = null
        override fun handleUri(context: Context, uri: Uri) {}
        override fun setTitle(title: String?) {}
        override fun onVisibilityChanged(visible: Boolean) {}
        override fun setActivityFlag(context: Context, active: Boolean) {}
        override fun setPullRefreshEnabled(enabled: Boolean) { pullRefresh = enabled }
        override fun setCloseHidden(context: Context, hidden: Boolean) { closeHidden = hidden }
    }

    private fun page(): WebView {
        app()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return WebView(activity)
    }

    private fun open(webView: WebView, url: String): Boolean {
        val handled = FenritraSchemeFactory.getProcessor(url).process(Screen, webView)
        shadowOf(Looper.getMainLooper()).idle()
        return handled
    }

    @Test
    fun webViewConfigOfThePageReachesItsScreen() {
        val webView = page()
        assertTrue(open(webView, "fenritra://app/webview/config?isCanPullRefresh=false&isHideClose=true"))
        assertEquals(false, Screen.pullRefresh)
        assertEquals(true, Screen.closeHidden)
    }

    @Test
    fun shareAnswersThePageWithItsResult() {
        val webView = page()
        val link = Uri.encode("https://h5.example/card?id=1")
        assertTrue(open(webView, "fenritra://app/webview/share?title=T&content=C&type=copy_link&url=$link"))
        val clipboard = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("https://h5.example/card?id=1&source_client_version="))
        assertEquals("javascript:onShareResult({\"targetApp\":\"link\",\"resultCode\":0});", shadowOf(webView).lastLoadedUrl)

        // a platform the build has no SDK for fails, and the page hears so
        assertTrue(open(webView, "fenritra://app/webview/share?title=T&content=C&type=weixin&url=$link"))
        assertEquals("javascript:onShareResult({\"targetApp\":\"weixin\",\"resultCode\":1});", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun apiCallIsAnsweredThroughThePageCallback() {
        val webView = page()
        assertTrue(open(webView, "fenritra://api/hasNotch"))
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("onHasNotch") && js.contains("\"hasNotch\":false"))
    }

    @Test
    fun jsSdkCallOfThePageGoesOnToTheJsBridge() {
        val webView = page()
        // the bridge as the app's start registers it, bound to the page's screen
        val bridge = JsBridgeManager.getInstance()
        if (bridge.factories.none { it is JSProviderTable }) JsBridgeManager.registerFactory(JSProviderTable())
        if (!bridge.hasProcessorType(bridge.processors, SuiJsCallFactory())) bridge.addProcessor(SuiJsCallFactory())
        val host = Proxy.newProxyInstance(JsBridgeApi::class.java.classLoader, arrayOf(JsBridgeApi::class.java)) { _, _, _ -> null } as JsBridgeApi
        JsSdkFacade.initJsBridge(webView.context as Activity, host)

        assertTrue(JsBridgeSchemeFactory.getProcessor("sui-js-call://config?success=onOk&error=onErr").process(Screen, webView))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("javascript:onOk("))
    }

    @Test
    fun guideEvaluateOfAPageThatStartsTheProcessOpensTheStorePage() {
        freshProcess()
        val webView = page()
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details"))
        shadowOf(app().packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.store.example"; name = "Store" }
        })
        // a path outside the known ones: reported through the app's error log, then handled
        assertTrue(open(webView, "fenritra://app/guideEvaluate"))
        val store = shadowOf(app()).nextStartedActivity
        assertEquals("market", store.data!!.scheme)
        assertEquals(app().packageName, store.data!!.getQueryParameter("id"))
    }

    @Test
    fun unknownPathIsTakenButNothingAnswers() {
        val webView = page()
        // a path no handler knows is only logged; the link still counts as handled so the page stays
        assertTrue(open(webView, "fenritra://app/noSuchThing"))
        assertNull(shadowOf(webView).lastLoadedUrl)
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        assertTrue(open(webView, "fenritra://api/noSuchThing"))
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
    }
}
