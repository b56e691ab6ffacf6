package com.cymevik.aRepayment.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.cymevik.aRepayment.R
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import com.zenlanix.widget.pullwebview.BasePullWebView
import localbackend.LocalBackend
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import unnamed.CachePaths

/** The card and loan web container opens a page of the backend and answers its JS bridge. */
@RunWith(RobolectricTestRunner::class)
class ApplyCardWebTest {

    private var unplant: () -> Unit = {}

    @Before
    fun start() {
        app()
        plantAppProvider()
    }

    @After
    fun putBackTheMainProvider() {
        unplant()
        forgetFileRoots()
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
    fun routeOpensThePageOfTheBackend() {
        val url = LocalBackend.start().baseUrl() + "/h5/card/index.html?channel=t"
        ARouter.getInstance().build("/app/applycard").withString("url", url).greenChannel().navigation(app())
        val activity = Robolectric.buildActivity(ApplyCardAndLoanWebBrowserActivity::class.java, nextStartedActivity(app())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<BasePullWebView>(R.id.pull_web_common).getmWebView()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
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

    @Test
    fun aJsSdkCallOfThePageIsAnswered() {
        registerTheJsBridge()
        val (_, webView) = open("/h5/card/apply.html")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "sui-js-call://getUserInfo?loginType=0&success=onOk&error=onErr"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.orEmpty().startsWith("javascript:onErr("))
    }

    /** A drag down from the top of the page, as a finger does it. */
    private fun pull(pullWebView: BasePullWebView) {
        val container = pullWebView.container
        val at = { action: Int, y: Float -> MotionEvent.obtain(0, 0, action, 10f, y, 0) }
        container.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, 10f))
        container.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, 200f))
        container.dispatchTouchEvent(at(MotionEvent.ACTION_MOVE, 1200f))
        container.dispatchTouchEvent(at(MotionEvent.ACTION_UP, 1200f))
    }

    @Test
    fun pullingThePageReloadsItUnlessThePageForbidsIt() {
        // the online-service entry is asked of the main provider when a page starts; none is set up here
        unplant = plantEmptyMainProvider()
        val (activity, webView) = open("/h5/card/apply.html")
        val pullWebView = activity.findViewById<BasePullWebView>(R.id.pull_web_common)
        val client = shadowOf(webView).webViewClient
        val url = LocalBackend.start().baseUrl() + "/h5/card/apply.html"
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)

        pull(pullWebView)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertTrue(pullWebView.container.isRefreshing)
        client.onPageFinished(webView, url)
        assertFalse(pullWebView.container.isRefreshing)

        // this page and the ones after it on the screen can't be pulled
        client.onPageStarted(webView, "$url?knIsDisablePullRefresh=true", null)
        client.onPageStarted(webView, url, null)
        pull(pullWebView)
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    /** The page's file input as the web view hands it on: an image, the camera allowed. */
    private val imageInput = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = true
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Test
    fun aFileInputOffersTheCameraAndHandsItsPhotoToThePage() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA)
        fileRootsOnCachePaths()
        val (activity, webView) = open("/h5/card/apply.html")
        var chosen: Array<Uri>? = null
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen = it }, imageInput)
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("${app().packageName}.fileprovider", output.authority)

        // the camera answers without data: the page gets the file the camera wrote
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        val photo = chosen!!.single()
        assertEquals(File(CachePaths.tempDir), File(photo.path!!).parentFile)
        assertEquals(output.lastPathSegment, photo.lastPathSegment)
    }
}
