package com.cymevik.aRepayment.web

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserFragment
import com.zenlanix.widget.pullwebview.BasePullWebView
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A server tab that is not native shows its H5 page in the web fragment, with the page's JS bridge. */
@RunWith(RobolectricTestRunner::class)
class ApplyCardWebFragmentTest {

    @Test
    fun tabLoadsItsPageAndItsPageAnswersTheBridge() {
        val url = LocalBackend.start().baseUrl() + "/h5/loan/index.html"
        app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ApplyCardAndLoanWebBrowserFragment.newInstance(url, "借款") as ApplyCardAndLoanWebBrowserFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val webView: WebView = fragment.requireView().findViewById<BasePullWebView>(R.id.pull_web_view).getmWebView()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        fragment.checkJsFunction("onClickCloseBtn")
        val bridge = shadowOf(webView).getJavascriptInterface("CheckFunctionJsInterface")
        bridge.javaClass.getMethod("onLoaded", String::class.java).invoke(bridge, "function")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:window.onClickCloseBtn();", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun aTabWithoutAnAddressShowsTheLoadErrorInsteadOfAPage() {
        app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ApplyCardAndLoanWebBrowserFragment.newInstance(null, "借款") as ApplyCardAndLoanWebBrowserFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.requireView().findViewById<BasePullWebView>(R.id.pull_web_view).getmWebView()
        assertEquals(View.GONE, webView.visibility)
    }
}
