package com.cymevik.aRepayment.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.beltezo.bankcard.BankCardActivity
import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler
import com.cymevik.aRepayment.provider.JsSdkProviderImpl
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.repayment.base.jssdk.webfunction.ScanFunction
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
import unnamed.ProviderRouter
import unnamed.SdkBootstrap

/** The JS SDK's bank-card scan: the page's call reaches /mainProvider/jsSdk and the page gets its answer. */
@RunWith(RobolectricTestRunner::class)
class JsSdkScanTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
        SdkBootstrap.initSdk()
    }

    private fun open(): WebBrowserActivity {
        val url = LocalBackend.start().baseUrl() + "/h5/card/bind.html"
        val intent = Intent(app(), WebBrowserActivity::class.java).putExtra("keyUrl", url)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The page's call as the JS SDK hands it on: orientation, width, organization, secret, image type, size. */
    private fun scan(activity: WebBrowserActivity): ScanFunction {
        val call = JsCallHandler(activity, activity.webView4, null, "jssdk://startScanBankCard?success=onScanned&error=onScanFailed")
        val function = ScanFunction(activity)
        function.scanBankCard(call, "portrait", "400", "bank", "", "jpg", "512")
        shadowOf(Looper.getMainLooper()).idle()
        return function
    }

    @Test
    fun withoutACameraThePageIsToldTheCameraIsUnavailable() {
        assertTrue(ProviderRouter.getJsSdkProvider() is JsSdkProviderImpl)
        val activity = open()
        scan(activity)
        val js = shadowOf(activity.webView4).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onScanFailed("))
        assertTrue(js, js.contains("\\\"code\\\":\\\"-1\\\"") && js.contains("摄像头不可用"))
    }

    @Test
    fun withACameraTheScanScreenOpensAndACancelAnswersThePage() {
        shadowOf(app().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val activity = open()
        val function = scan(activity)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BankCardActivity::class.java.name, started.intent.component!!.className)
        assertEquals(7707, started.requestCode)

        function.onActivityResult(7707, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.webView4).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onScanFailed("))
        assertTrue(js, js.contains("识别失败"))
    }

    @Test
    fun whenTheCameraIsRefusedTheScanScreenClosesAndThePageIsAnswered() {
        shadowOf(app().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val activity = open()
        val function = scan(activity)
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(BankCardActivity::class.java, started.intent).setup()
        screen.get().onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(screen.get().isFinishing)
        val result = shadowOf(screen.get()).resultCode
        screen.pause().stop().destroy()

        function.onActivityResult(7707, result, null)
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(activity.webView4).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onScanFailed("))
    }
}
