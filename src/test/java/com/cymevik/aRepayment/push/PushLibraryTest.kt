package com.cymevik.aRepayment.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.beltezo.push.huaweihmspush.HuaWeiHMSPushReceiver
import com.beltezo.pushlibrary.ClientStrategyImpl
import com.beltezo.pushlibrary.PushActionNotifier
import com.beltezo.pushlibrary.PushBundle
import com.beltezo.pushlibrary.PushClient
import com.beltezo.pushlibrary.PushContext
import com.cymevik.aRepayment.freshProcess
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.service.PushHandleService
import com.cymevik.aRepayment.ui.waitUntil
import java.net.URI
import java.net.URLEncoder
import localbackend.LocalBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PushMessageSync
import unnamed.UserSession

/**
 * The push library hands a client's token, arrived notifications and pass-through data to the app's receiver;
 * one client is chosen by ROM; a push that starts the process pulls the waiting messages.
 */
@RunWith(RobolectricTestRunner::class)
class PushLibraryTest {
    private lateinit var context: Application
    private lateinit var backend: LocalBackend

    @Before
    fun start() {
        context = app()
        backend = LocalBackend.start()
        backend.reset()
    }

    /** The requests that reached the message server with this command. */
    private fun messageRequests(cmd: String) =
        backend.received(URI(PushMessageSync.serverUrl).path).filter { it.query.contains("Cmd=$cmd") }

    @Test
    fun aTokenTheOppoClientReportsIsKeptAndSignedWithItsPrefix() {
        PushActionNotifier.onRegisterToken(context, "op", "reg-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("reg-1", UserSession.getBBKPushToken())
        assertEquals("opreg-1", PushClientManager.getInstance().token)
        val end = System.currentTimeMillis() + 10_000
        while (backend.received("/message").none { it.query.contains("Token=opreg-1") } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertTrue(backend.received("/message").any { it.query.contains("Cmd=sign") && it.query.contains("Token=opreg-1") })
    }

    @Test
    fun huaweiPassThroughDataIsDecodedAndHandedToThePushService() {
        val data = """{"cmd":"FetchZenlanixMessage","msg":"新消息"}"""
        PushActionNotifier.onThroughData(context, "hs", URLEncoder.encode(data, "UTF-8"))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(context).nextStartedService
        assertEquals(PushHandleService::class.java.name, started.component!!.className)
        assertEquals("FetchZenlanixMessage", JSONObject(started.getStringExtra("pushMsgStr")!!).getString("cmd"))
    }

    @Test
    fun aPassThroughMessageThatStartsTheProcessPullsTheMessages() {
        val app = freshProcess()
        // the message form: no cmd, the sender of the messages waiting at the message server
        PushActionNotifier.onThroughData(app, "mi", """{"Sender":{"UserName":"HKBWLXT-HKTX"},"msg":"新消息"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        Robolectric.buildService(PushHandleService::class.java, started).create().startCommand(0, 1)
        waitUntil { messageRequests("list").isNotEmpty() }
    }

    @Test
    fun aPassThroughMessageWithoutASenderPullsTheMessages() {
        val app = freshProcess()
        PushActionNotifier.onThroughData(app, "mi", """{"msg":"新消息"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        Robolectric.buildService(PushHandleService::class.java, started).create().startCommand(0, 1)
        waitUntil { messageRequests("list").isNotEmpty() }
    }

    @Test
    fun anArrivedNotificationIsReportedReadAndPullsTheMessages() {
        val message = """{"MessageID":"61","Type":1,"Title":"账单提醒","Content":"本期账单已出","Level":1}"""
        PushActionNotifier.onNotificationArrived(context, "mi", message)
        shadowOf(Looper.getMainLooper()).idle()
        // read report type 4: arrived
        waitUntil { messageRequests("read").any { it.query.contains("MessageID=61") && it.query.contains("Type=4") } }
        waitUntil { messageRequests("list").isNotEmpty() }
    }

    @Test
    fun aHuaweiPushEventPullsTheWaitingMessages() {
        // the start after consent starts the push library (PrivacyInitializer's last step)
        PushClientManager.getInstance().initPushClient(context)
        val receivers = context.packageManager.queryBroadcastReceivers(
            Intent("com.huawei.intent.action.PUSH_STATE").setPackage(context.packageName), 0)
        val hms = receivers.single().activityInfo.name
        assertEquals(HuaWeiHMSPushReceiver::class.java.name, hms)
        backend.reset()
        (Class.forName(hms).getDeclaredConstructor().newInstance() as HuaWeiHMSPushReceiver).onPushState(context, true)
        waitUntil { messageRequests("list").isNotEmpty() }
    }

    private class Client(private val name: String) : PushClient {
        override fun getClientName() = name
        override fun onInit(context: PushContext?, bundle: PushBundle?) {}
        override fun onRegister(context: PushContext?, bundle: PushBundle?) {}
    }

    @Test
    fun onAPhoneWithoutAVendorRomTheThirdPartyClientIsChosenOrNone() {
        val vendors = listOf("mi", "hs", "op", "vo", "mz").associateWith { Client(it) as PushClient }
        val strategy = ClientStrategyImpl()
        assertEquals("jg", strategy.onApply(vendors + ("jg" to Client("jg")) + ("um" to Client("um"))).clientName)
        assertEquals("", strategy.onApply(vendors).clientName)
    }
}
