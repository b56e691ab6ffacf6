package com.cymevik.aRepayment.web

import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.zenlanix.widget.pullwebview.BasePullWebView
import localbackend.LocalBackend
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J64: the card and loan web container opens a page of the backend and answers its JS bridge. */
@RunWith(RobolectricTestRunner::class)
class ApplyCardWebTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
    }

    private fun open(path: String): Pair<ApplyCardAndLoanWebBrowserActivity, WebView> {
        val url = LocalBackend.start().baseUrl() + path
        val intent = ApplyCardAndLoanWebBrowserActivity.buildIntent(app(), url)
        val activity = Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<BasePullWebView>(R.id.pull_web_common).getmWebView()
        return activity to webView
    }

    /** The page's "CheckFunctionJsInterface" object, as the page's script reaches it. */
    private fun checkFunction(webView: WebView): Any =
        shadowOf(webView).getJavascriptInterface("CheckFunctionJsInterface")

    @Test
    fun loadsThePageOfTheBackend() {
        val (_, webView) = open("/h5/card/index.html?channel=t")
        assertEquals(LocalBackend.start().baseUrl() + "/h5/card/index.html?channel=t", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun backAsksThePageAndThePageHandlesIt() {
        val (activity, webView) = open("/h5/card/apply.html")
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("javascript:window.CheckFunctionJsInterface.onLoaded(typeof onClickReturnBtn);",
            shadowOf(webView).lastEvaluatedJavascript)

        // the page has its own back handler: the bridge calls it, the screen stays
        checkFunction(webView).javaClass.getMethod("onLoaded", String::class.java).invoke(checkFunction(webView), "function")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:window.onClickReturnBtn();", shadowOf(webView).lastEvaluatedJavascript)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backWithoutAPageHandlerLeavesTheScreen() {
        val (activity, webView) = open("/h5/card/apply.html")
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        checkFunction(webView).javaClass.getMethod("onLoaded", String::class.java).invoke(checkFunction(webView), "undefined")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
