package com.cymevik.aRepayment.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.repayment.loan.ui.LoanWebBrowserActivity
import com.zenlanix.widget.pullwebview.BasePullWebView
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.aRepayment.ui.share.installSmsApp
import android.Manifest
import android.view.View
import com.beltezo.jsbridge.compiler.base.JSProviderTable as BaseProviderTable
import com.beltezo.jsbridge.compiler.jssdk.JSProviderTable
import com.beltezo.jssdk.SuiJsCallFactory
import java.io.File
import unnamed.CacheFactory2
import unnamed.JsBridgeManager
import unnamed.CompatRouter
import unnamed.FaceLiveHelper
import unnamed.PhotoHelper
import unnamed.SdkBootstrap
import unnamed.UrlConfig2

/** The JS bridge as the app's start registers it once the privacy policy is agreed (PrivacyInitializer). */
fun registerTheJsBridge() {
    val bridge = JsBridgeManager.getInstance()
    if (bridge.factories.none { it is BaseProviderTable }) JsBridgeManager.registerFactory(BaseProviderTable())
    if (bridge.factories.none { it is JSProviderTable }) JsBridgeManager.registerFactory(JSProviderTable())
    if (!bridge.hasProcessorType(bridge.processors, SuiJsCallFactory())) bridge.addProcessor(SuiJsCallFactory())
}

/** The loan web page opens from its route and its page's JS calls reach the app through the bridge the page's client adds. */
@RunWith(RobolectricTestRunner::class)
class LoanWebTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
        SdkBootstrap.initSdk()
        registerTheJsBridge()
    }

    @After
    fun forgetTheScreen() {
        CacheFactory2.saveToCache(AdOperationInfo())
        forgetFileRoots()
    }

    /** The page's JS SDK call, as the web view hands the link to the page's client; what the page is answered. */
    private fun pageCalls(webView: WebView, call: String): String {
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, call))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript ?: ""
    }

    /** As the app's links go: an app uri through ARouter, whose path service rewrites the old paths (interceptors aside). */
    private fun openFromRoute(path: String, url: String?): Pair<LoanWebBrowserActivity, WebView> {
        val uri = CompatRouter.newBuilder().path(path)
        if (url != null) uri.appendQueryParameter("url", url)
        ARouter.getInstance().build(uri.build()).greenChannel().navigation(app())
        val started = nextStartedActivity(app())!!
        assertEquals(LoanWebBrowserActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(LoanWebBrowserActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById<BasePullWebView>(R.id.pull_web)!!.getmWebView()
    }

    private fun open(path: String): Pair<LoanWebBrowserActivity, WebView> {
        val intent = LoanWebBrowserActivity.newIntent(app(), LocalBackend.start().baseUrl() + path)
        val activity = Robolectric.buildActivity(LoanWebBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById<BasePullWebView>(R.id.pull_web)!!.getmWebView()
    }

    @Test
    fun theLoanRouteOpensThePageAndItsJsShareReachesTheShareService() {
        installSmsApp()
        val url = LocalBackend.start().baseUrl() + "/h5/loan/list.html?from=t"
        val (_, webView) = openFromRoute("/loan/applyloan", url)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val js = pageCalls(webView, "sui-js-call://share?type=sms&title=Loan&content=Rates&url=https%3A%2F%2Fexample.org%2Fl&success=shared&error=notShared")
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app()).nextStartedActivity.action)
        assertTrue(js, js.startsWith("javascript:shared("))
    }

    @Test
    fun theOldLoanPathWithoutAPageOpensTheLoanHome() {
        val (_, webView) = openFromRoute("/app/applyloan", null)
        assertEquals(UrlConfig2.getInstance().loanFrontCommonUrl, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun withoutAnAddressTheScreenSaysSoAndCloses() {
        val activity = Robolectric.buildActivity(LoanWebBrowserActivity::class.java,
            LoanWebBrowserActivity.newIntent(app(), "")).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("无法打开网址，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAsksThePageButLeavesAfterThreePressesItTookWithinFiveSeconds() {
        val (activity, webView) = open("/h5/loan/apply.html")
        val checkFunction = shadowOf(webView).getJavascriptInterface("CheckFunctionJsInterface")
        val back = {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pageAnswers = {
            checkFunction.javaClass.getMethod("onLoaded", String::class.java).invoke(checkFunction, "function")
            shadowOf(Looper.getMainLooper()).idle()
        }
        back()
        assertEquals("javascript:window.CheckFunctionJsInterface.onLoaded(typeof onClickReturnBtn);",
            shadowOf(webView).lastEvaluatedJavascript)
        pageAnswers()
        assertEquals("javascript:window.onClickReturnBtn();", shadowOf(webView).lastEvaluatedJavascript)
        back(); pageAnswers()
        back(); pageAnswers()
        assertFalse(activity.isFinishing)
        // after three presses within 5 seconds that the page took, the next one no longer waits for it
        back()
        assertTrue(activity.isFinishing)
    }

    /** The page's face check reaches the face SDK's stand-in, which tells the page no check can run here. */
    @Test
    fun aFaceCheckOfThePageIsAnsweredThatNoFaceCheckRunsHere() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (_, webView) = open("/h5/loan/apply.html")
        val js = pageCalls(webView, "sui-js-call://startFaceVerification?token=biz-1&success=faced&error=notFaced")
        assertTrue(js, js.startsWith("javascript:notFaced(") && js.contains("\"code\":-1") && js.contains(FaceLiveHelper.REASON))
    }

    /** A payment the page asks for goes to the payment service, which can't be had here: the page hears it failed. */
    @Test
    fun aPaymentOfThePageFailsAndThePageHearsSo() {
        val (_, webView) = open("/h5/loan/repay.html")
        pageCalls(webView, "sui-js-call://isSupportHuaweiPay?success=supported&error=notSupported")
        waitUntil { shadowOf(webView).lastEvaluatedJavascript.orEmpty().startsWith("javascript:notSupported(") }
        pageCalls(webView, "sui-js-call://pay?channel=hwpay&callbackUrl=https%3A%2F%2Fexample.org%2Fdone&payParam=%7B%22amount%22%3A1%7D&success=paid&error=notPaid")
        waitUntil { shadowOf(webView).lastEvaluatedJavascript.orEmpty().startsWith("javascript:notPaid(") }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"msg\":\"failed\""))
    }

    /** With a service configured the page's bar shows the service icon, which opens the service page in the page. */
    @Test
    fun theServiceIconOpensTheConfiguredServicePage() {
        fun configure(value: String) = CacheFactory2.saveToCache(AdOperationInfo().apply {
            configList.add(AdOperationInfo.Config().apply { location = "kaniu_webview_onlineservice_new"; setValue(value) })
        })
        val url = LocalBackend.start().baseUrl() + "/h5/loan/apply.html"
        val service = LocalBackend.start().baseUrl() + "/h5/service/chat.html"
        val (activity, webView) = open("/h5/loan/apply.html")
        val icon = activity.titleBar.rightItem1View

        // a service without an address shows no icon
        configure("{}")
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        assertEquals(View.GONE, icon.visibility)

        configure("{\"url\":\"$service\"}")
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        assertEquals(service, shadowOf(webView).lastLoadedUrl)
    }

    /** The page's camera photo (uploadPic type 1): the camera writes to a file of the app, and the page gets the photo. */
    @Test
    fun aCameraPhotoOfThePageReachesThePage() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA)
        fileRootsOnCachePaths()
        val (activity, webView) = open("/h5/loan/apply.html")
        pageCalls(webView, "sui-js-call://uploadPic?type=1&width=720&height=920&size=120&success=gotPhoto&error=noPhoto")
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("${app().packageName}.fileprovider", output.authority)

        // the camera writes its photo into the app's file behind that address
        File(PhotoHelper.photoDir, output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:gotPhoto(") && js.contains("imageBase64"))
    }

    /** A photo the user picks in the album (uploadPic type 2) reaches the page, shrunk, as base64. */
    @Test
    fun anAlbumPhotoTheUserPicksReachesThePageAsBase64() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app().cacheDir, "album.png")
        photo.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val (activity, webView) = open("/h5/loan/apply.html")
        pageCalls(webView, "sui-js-call://uploadPic?type=2&width=100&height=100&size=1&success=picked&error=notPicked")
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { shadowOf(webView).lastEvaluatedJavascript?.startsWith("javascript:picked(") == true }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript!!.contains("imageBase64"))
    }
}
