package com.cymevik.aRepayment.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.share.installSmsApp
import com.cymevik.repayment.base.ui.web.WebBrowserActivity
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JsInterfaceImpl
import unnamed.JsSdkFacade
import unnamed.SdkBootstrap

/** A page's JS "share" call goes through the bridge to JsInterfaceImpl and the share service, and the page gets the outcome. */
@RunWith(RobolectricTestRunner::class)
class JsShareTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
        SdkBootstrap.initSdk()
        installSmsApp()
    }

    private fun share(type: String) = call("share?type=$type&title=Bill&content=Pay%20on%20the%2010th&url=https%3A%2F%2Fexample.org%2Fa")

    private fun call(methodAndParams: String): Pair<WebBrowserActivity, String> {
        val url = LocalBackend.start().baseUrl() + "/h5/card/bind.html"
        val intent = Intent(app(), WebBrowserActivity::class.java).putExtra("keyUrl", url)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        JsSdkFacade.initJsBridge(activity, JsInterfaceImpl(activity, null))
        val call = "sui-js-call://$methodAndParams&success=shared&error=notShared"
        assertTrue(JsSdkFacade.handleJsCall(activity, activity.webView4, call))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to (shadowOf(activity.webView4).lastEvaluatedJavascript ?: "")
    }

    @Test
    fun anSmsShareOpensTheMessageScreenAndThePageHearsItWorked() {
        val (activity, js) = share("sms")
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertTrue(js, js.startsWith("javascript:shared("))
    }

    @Test
    fun anSmsShareOfAPageOnAPortKeepsThePort() {
        val page = LocalBackend.start().baseUrl() + "/h5/card/bind.html"
        val (activity, _) = call("share?type=sms&title=Bill&url=" + Uri.encode(page))
        val body = shadowOf(activity).nextStartedActivity.getStringExtra("sms_body")!!
        assertTrue(body, body.contains("$page?"))
    }

    @Test
    fun aScreenshotShareBySmsSendsThePicturedPageAndThePageHearsItWorked() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (activity, js) = call("requestCaptureScreenToShare?title=Bill&extraparams=%7B%22type%22%3A%22sms%22%7D")
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
        assertTrue(js, js.startsWith("javascript:shared("))
    }

    @Test
    fun aScreenshotShareBySmsCarriesThePagesTitle() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (activity, _) = call("requestCaptureScreenToShare?title=Bill&content=Due&extraparams=%7B%22type%22%3A%22sms%22%7D")
        val body = shadowOf(activity).nextStartedActivity.getStringExtra("sms_body")!!
        assertTrue(body, body.startsWith("Bill"))
    }

    @Test
    fun aSocialShareFailsAndThePageHearsItFailed() {
        val (_, js) = share("weixin")
        assertTrue(js, js.startsWith("javascript:notShared("))
    }
}
