package com.cymevik.aRepayment.web

import android.Manifest
import android.content.Intent
import android.webkit.WebView
import com.beltezo.jssdk.SuiJsCallFactory
import com.cymevik.aRepayment.route.app
import com.cymevik.repayment.base.ui.web.WebBrowserActivity
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JsHandlerFactory

/** A page's permission query (getPermissionStatus, by code through JsHandlerFactory) is answered from the app's grants. */
@RunWith(RobolectricTestRunner::class)
class PagePermissionQueryTest {

    private fun ask(code: Int, vararg granted: String): String? {
        val url = LocalBackend.start().baseUrl() + "/h5/help/index.html"
        val intent = Intent(app(), WebBrowserActivity::class.java).putExtra("keyUrl", url)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).create().get()
        shadowOf(app()).grantPermissions(*granted)
        val webView = WebView(activity)
        val call = SuiJsCallFactory.JsCallHandler(activity, webView, null,
            "sui-js-call://getPermissionStatus?permissionCode=$code&success=onOk&error=onFail")
        JsHandlerFactory.getInstance().createHandler(activity, call, code).execute()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun cameraIsReportedAsItsGrantStands() {
        assertEquals("javascript:onFail(" + SuiJsCallFactory.JsResult2(false, 1, "未授权", "") + ")", ask(1))
        assertEquals("javascript:onOk(" + SuiJsCallFactory.JsResult2(true, 0, "已授权", "") + ")", ask(1, Manifest.permission.CAMERA))
    }

    @Test
    fun storageNeedsReadAndWrite() {
        assertEquals("javascript:onFail(" + SuiJsCallFactory.JsResult2(false, 1, "未授权", "") + ")",
            ask(7, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @Test
    fun calendarIsReportedOnceReadIsGranted() {
        assertEquals("javascript:onOk(" + SuiJsCallFactory.JsResult2(true, 0, "已授权", "") + ")", ask(9, Manifest.permission.READ_CALENDAR))
    }
}
