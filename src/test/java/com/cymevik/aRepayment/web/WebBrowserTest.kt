package com.cymevik.aRepayment.web

import android.content.Intent
import android.os.Looper
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.repayment.base.ui.web.WebBrowserActivity
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plain web browser shows a page of the backend, and the page's requests reach the app's handlers. */
@RunWith(RobolectricTestRunner::class)
class WebBrowserTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
    }

    private fun open(url: String): WebBrowserActivity {
        val intent = Intent(app(), WebBrowserActivity::class.java).putExtra("keyUrl", url)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun pageOfTheBackendLoadsAndItsCloseRequestReachesTheHandler() {
        val url = LocalBackend.start().baseUrl() + "/h5/help/index.html"
        val activity = open(url)
        val webView = activity.webView4
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertFalse(activity.isFinishing)

        // the page asks the app to close it, as its script does through a fenritra:// link
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "fenritra://app/webview/close"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondScreensTitleRequestReachesThatScreen() {
        val base = LocalBackend.start().baseUrl()
        val screens = listOf(open("$base/h5/help/index.html"), open("$base/h5/card/bind.html"))
        for ((screen, title) in screens.zip(listOf("First", "Second"))) {
            val webView = screen.webView4
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "fenritra://app/requestCustomizeTitle?title=$title"))
        }
        assertEquals(listOf("First", "Second"), screens.map { it.title.toString() })
    }

    @Test
    fun withoutAUrlTheScreenCloses() {
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, Intent(app(), WebBrowserActivity::class.java)).create().get()
        assertTrue(activity.isFinishing)
    }
}
