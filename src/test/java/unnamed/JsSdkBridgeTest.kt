package unnamed

import android.app.Activity
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.beltezo.jsbridge.compiler.jssdk.JSProviderTable
import com.beltezo.jssdk.SuiJsCallFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import localbackend.LocalBackend

/**
 * The JS SDK bridge of the web pages: a page's sui-js-call reaches FenritraJsProvider
 * through the app's JS bridge (the provider table and processor PrivacyInitializer registers) and the
 * answer comes back to the page's callback.
 */
@RunWith(AndroidJUnit4::class)
class JsSdkBridgeTest {

    private lateinit var activity: Activity
    private lateinit var webView: WebView
    private val hostCalls = mutableListOf<Pair<String, List<Any?>>>()

    /** The page's host: records what the bridge hands it; lists setTitle as the disabled api. */
    private val host = Proxy.newProxyInstance(
        JsBridgeApi::class.java.classLoader, arrayOf(JsBridgeApi::class.java)
    ) { _, method, args ->
        hostCalls += method.name to (args?.toList() ?: emptyList())
        if (method.name == "getSupportedMethods") listOf("setTitle") else null
    } as JsBridgeApi

    @Before
    fun setUp() {
        val manager = JsBridgeManager.getInstance()
        if (manager.factories.none { it is JSProviderTable }) {
            JsBridgeManager.registerFactory(JSProviderTable())
        }
        val processor = SuiJsCallFactory()
        if (!manager.hasProcessorType(manager.processors, processor)) {
            manager.addProcessor(processor)
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        webView = WebView(activity)
        // the app's own page, from the server its addresses point at
        webView.loadUrl(LocalBackend.start().baseUrl() + "/h5/page.html")
        JsSdkFacade.initJsBridge(activity, host)
    }

    private fun pageCall(url: String) = JsSdkFacade.handleJsCall(activity, webView, url)

    private fun answer(callback: String): JSONObject {
        val js = shadowOf(webView).lastEvaluatedJavascript
        val prefix = "javascript:$callback("
        assertTrue(js, js.startsWith(prefix))
        return JSONObject(js.substring(prefix.length, js.length - 1))
    }

    @Test
    fun configCallIsAnsweredToThePageSuccessCallback() {
        assertTrue(pageCall("sui-js-call://config?success=onOk&error=onErr"))

        val result = answer("onOk")
        assertEquals(0, result.getInt("code"))
        assertEquals("服务器验证成功", result.getString("result"))
    }

    @Test
    fun aCallWithOnlyASuccessCallbackIsAnswered() {
        assertTrue(pageCall("sui-js-call://config?success=onOk"))

        assertEquals(0, answer("onOk").getInt("code"))
    }

    @Test
    fun apiMapListsTheProviderMethodsWithoutTheHostsDisabledOnes() {
        assertTrue(pageCall("sui-js-call://getSupportAPIMap?success=onApi&error=onErr"))

        val result = answer("onApi").getJSONObject("result")
        assertEquals("0.8.3", result.getString("version"))
        val apiMap = result.getJSONObject("apiMap")
        assertEquals(" sui-js-call://getClientInfo", apiMap.getString("getClientInfo"))
        assertTrue(apiMap.has("startFaceVerification"))
        assertFalse(apiMap.has("setTitle"))
        assertEquals(56, apiMap.length())
    }

    @Test
    fun routerParsesTheCallsParametersForTheHost() {
        assertTrue(pageCall("sui-js-call://requestLogout?reason=3&success=ok&error=err"))
        assertTrue(pageCall("sui-js-call://requestCallRecords?months=6&showAlert=1&success=ok&error=err"))

        assertEquals(listOf("logout2", "checkCallLogPermission"), hostCalls.map { it.first })
        assertEquals(3, hostCalls[0].second[1])
        assertEquals(listOf("6", "1"), hostCalls[1].second.drop(1))
        assertTrue(hostCalls[0].second[0] is SuiJsCallFactory.JsCallHandler)
    }

    @Test
    fun aPageFromAHostOutsideTheTrustedListDoesNotReachTheHost() {
        webView.loadUrl("https://example.org/page.html")
        assertTrue(pageCall("sui-js-call://requestLogout?reason=3&success=ok&error=err"))

        assertTrue(hostCalls.isEmpty())
    }

    @Test
    fun unknownCallsAndOtherUrlsAreNotHandled() {
        assertFalse(pageCall("sui-js-call://noSuchMethod?success=ok&error=err"))
        assertFalse(pageCall("https://127.0.0.1/page.html"))

        assertTrue(hostCalls.isEmpty())
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
    }
}
