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
import com.cymevik.repayment.base.ui.base.BaseResultActivity
import unnamed.BaseResultHandler
import unnamed.CameraPermissionRequest
import unnamed.StoragePermissionTask

/** J69/J75: a page's permission query (getPermissionStatus, by code) is answered from the app's grants. */
@RunWith(RobolectricTestRunner::class)
class PagePermissionQueryTest {

    private fun ask(code: Int, handler: (BaseResultActivity, SuiJsCallFactory.JsCallHandler) -> BaseResultHandler, vararg granted: String): String? {
        val url = LocalBackend.start().baseUrl() + "/h5/help/index.html"
        val intent = Intent(app(), WebBrowserActivity::class.java).putExtra("keyUrl", url)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).create().get()
        shadowOf(app()).grantPermissions(*granted)
        val webView = WebView(activity)
        val call = SuiJsCallFactory.JsCallHandler(activity, webView, null,
            "sui-js-call://getPermissionStatus?permissionCode=$code&success=onOk&error=onFail")
        handler(activity, call).execute()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun cameraIsReportedAsItsGrantStands() {
        assertEquals("javascript:onFail(" + SuiJsCallFactory.JsResult2(false, 1, "未授权", "") + ")", ask(1, ::CameraPermissionRequest))
        assertEquals("javascript:onOk(" + SuiJsCallFactory.JsResult2(true, 0, "已授权", "") + ")", ask(1, ::CameraPermissionRequest, Manifest.permission.CAMERA))
    }

    @Test
    fun storageNeedsReadAndWrite() {
        assertEquals("javascript:onFail(" + SuiJsCallFactory.JsResult2(false, 1, "未授权", "") + ")",
            ask(7, ::StoragePermissionTask, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }
}
