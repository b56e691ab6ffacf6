package com.cymevik.aRepayment.push

import android.app.Application
import android.content.Context
import com.cymevik.aRepayment.push.helper.PushMessageHelper
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.ui.route.AlipayMinAppRouteActivity
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity
import localbackend.LocalBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppDataCache
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig
import unnamed.UserSession
import unnamed.XiaomiConfigAction
import java.io.File

/** The push token is kept and signed at the message server; a tapped push opens its page. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var context: Application
    private lateinit var backend: LocalBackend

    private class Nav : PushMessageHelper.NavigateCallback {
        var failed = false
        var succeeded = false
        override fun onNavFail(context: Context) { failed = true }
        override fun onNavSuccess() { succeeded = true }
    }

    @Before
    fun start() {
        context = app()
        backend = LocalBackend.start()
        backend.reset()
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, emptyList())
    }

    /** The sign requests of one token (a sign another test started may still arrive). */
    private fun signRequests(token: String, count: Int): List<LocalBackend.Received> {
        val end = System.currentTimeMillis() + 20000
        fun signs() = backend.received("/message").filter { it.query.contains("Token=$token") }
        while (signs().size < count && System.currentTimeMillis() < end) Thread.sleep(20)
        return signs()
    }

    @Test
    fun clientTokenIsSignedOnceUnlessALoginAsksAgain() {
        PushClientManager.getInstance().setToken("abc", XiaomiConfigAction())
        assertEquals("abc", UserSession.getXiaoMiPushToken())
        assertEquals("miabc", PushClientManager.getInstance().getToken())
        val sign = signRequests("miabc", 1).single()
        assertTrue(sign.query, sign.query.contains("Cmd=sign") && sign.query.contains("Token=miabc"))
        // the message server keeps the token for this device
        assertEquals("miabc", backend.messages().token(AppDataCache.getUdid()))

        // the splash asks again once the answer is in: this token and user are signed already
        val end = System.currentTimeMillis() + 20000
        while (!UserSession.getCachePushTag().startsWith("miabc|") && System.currentTimeMillis() < end) Thread.sleep(20)
        PushClientManager.getInstance().asyncSign(false)
        Thread.sleep(300)
        assertEquals(1, signRequests("miabc", 1).size)
        // after a login it is signed again (a user name can't be stored here: UserSession encrypts it natively)
        PushClientManager.getInstance().asyncSign(true)
        assertEquals(2, signRequests("miabc", 2).size)
    }

    @Test
    fun failedSignIsTriedAgainOnTheNextStart() {
        backend.answer("/message", 200, "{\"ResCode\":\"1\"}")
        PushClientManager.getInstance().setToken("t", XiaomiConfigAction())
        signRequests("mit", 1)
        PushClientManager.getInstance().asyncSign(false)
        assertEquals(2, signRequests("mit", 2).size)
    }

    private fun pushMessage(url: String) = JSONObject().put("MessageID", "11").put("Type", 1).put("Title", "Due")
        .put("Content", "Card due").put("Level", 0).put("ExtraParams", JSONObject().put("url", url)).toString()

    @Test
    fun tappedMessageOpensThePageOfItsLink() {
        val nav = Nav()
        PushMessageHelper.onNotificationMessageClicked(context, true, pushMessage("caicow:/app/alipayMiniProgram"), nav)
        val started = shadowOf(context).nextStartedActivity
        assertEquals(AlipayMinAppRouteActivity::class.java.name, started.component!!.className)
        assertTrue(nav.succeeded)
    }

    @Test
    fun tappedMessageWithAnH5LinkOpensTheAppsWebPage() {
        val nav = Nav()
        val link = backend.baseUrl() + "/activity/card.html"
        PushMessageHelper.onNotificationMessageClicked(context, true, pushMessage(link), nav)
        val started = shadowOf(context).nextStartedActivity
        assertEquals(ApplyCardAndLoanWebBrowserActivity::class.java.name, started.component!!.className)
        assertEquals(link, started.getStringExtra("url"))
        assertTrue(nav.succeeded)
    }

    @Test
    fun messageWithoutAPageOfTheAppFails() {
        val nav = Nav()
        PushMessageHelper.onNotificationMessageClicked(context, true, pushMessage("caicow:/app/noSuchPage"), nav)
        assertTrue(nav.failed)
        val malformed = Nav()
        PushMessageHelper.onNotificationMessageClicked(context, true, "not json", malformed)
        assertTrue(malformed.failed)
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
