package com.cymevik.aRepayment.route

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.ui.route.AlipayMinAppRouteActivity
import com.cymevik.aRepayment.ui.route.WechatMinAppRouteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The mini-program routes hand their parameters to Alipay or WeChat and close. */
@RunWith(RobolectricTestRunner::class)
class MiniProgramRouteTest {

    @Before
    fun start() {
        app()
        // the toast queue is static; a toast still showing from an earlier test would hold these back
        unnamed.ToastUtil.reset()
    }

    /** The intent ARouter starts for the route; past the interceptors, whose app-lock check waits for MainProviderImpl. */
    private fun routedIntent(uri: String): Intent {
        ARouter.getInstance().build(Uri.parse(uri)).greenChannel().navigation(app())
        return nextStartedActivity(app())!!
    }

    @Test
    fun alipayRouteOpensTheMiniProgram() {
        val alipay = ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity")
        shadowOf(app().packageManager).addActivityIfNotPresent(alipay)
        shadowOf(app().packageManager).addIntentFilterForActivity(alipay,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("alipays") })

        val intent = routedIntent("https://t.app.example/alipayMiniProgram?appId=2021&page=pages%2Findex&query=a%3D1")
        val activity = Robolectric.buildActivity(AlipayMinAppRouteActivity::class.java, intent).setup().get()

        val started = shadowOf(app()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("alipays", started.data!!.scheme)
        assertEquals("2021", started.data!!.getQueryParameter("appId"))
        assertEquals("pages/index", started.data!!.getQueryParameter("page"))
        assertEquals("a=1", started.data!!.getQueryParameter("query"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun alipayRouteWithoutAppIdOnlyCloses() {
        val intent = routedIntent("caicow:/app/alipayMiniProgram")
        val activity = Robolectric.buildActivity(AlipayMinAppRouteActivity::class.java, intent).setup().get()
        assertNull(shadowOf(app()).nextStartedActivity)
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wechatRouteSendsTheMiniProgram() {
        val intent = routedIntent("caicow:/app/wechatMiniProgram?userName=gh_1&path=pages%2Fa&miniProgramType=0")
        assertEquals(WechatMinAppRouteActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WechatMinAppRouteActivity::class.java, intent).setup().get()
        // WeChat is not installed here: the user is told, and the route closes
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
