package com.cymevik.aRepayment.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.receiver.NotificationDeleteReceiver
import com.cymevik.aRepayment.service.HandleMergeMsgService
import com.cymevik.aRepayment.service.HandleZenlanixMsgService
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.messagecenter.GuideOpenNotificationActivity
import com.cymevik.aRepayment.ui.messagecenter.MessageCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.DatabaseProvider
import unnamed.MessageDao
import unnamed.MessageService
import unnamed.ViewModelResolver
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import unnamed.NotificationSender
import unnamed.PushMessageResponse
import unnamed.PushMessageSync
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig
import java.io.File
import localbackend.LocalBackend
import java.net.URI
import java.net.URLDecoder
import unnamed.UserSession

/**
 * Messages put on the local backend (the message server) are pulled, kept with their bank's icon,
 * posted as notifications and listed in the message centre; a tap on a notification marks its message read, a swipe reports it.
 */
@RunWith(AndroidJUnit4::class)
class MessageNotificationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var context: Application
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        context = app()
        plantAppProvider()
        backend.reset()
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, emptyList())
        DatabaseProvider.getDatabase().database.delete("t_message", null, null)
        DatabaseProvider.getDatabase().database.delete("t_icon", null, null)
    }

    /** The real pull: the messages are put on the message server, which answers the app's "list" with them. */
    private fun pull(vararg messages: String): List<PushMessageResponse.PushMessageItem> {
        messages.forEach { backend.messages().put(it) }
        val items = PushMessageSync.getInstance().fetchAndStoreMessages("")
        assertEquals(messages.size, items.size)
        return items
    }

    private val backend = LocalBackend.start()
    private val messagePath get() = URI(PushMessageSync.serverUrl).path

    private fun query(r: LocalBackend.Received) =
        r.query.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun message(id: Int, sender: String, title: String, bank: String, icon: String = "", time: String = "2026-12-01 10:00:00") =
        """{"MessageID":"$id","Type":1,"Title":"$title","Content":"$bank 本期账单已出","Level":1,
           "Sender":{"UserName":"$sender"},"InformTime":"$time",
           "ExtraParams":{"tag":"0","businessName":"$bank","businessIcon":"$icon"}}"""

    @Test
    fun aMessageOnTheServerReachesTheMessageCentreWithItsIconAndStaysReadAfterTheNextPull() {
        val cmb = backend.baseUrl() + "/icons/cmb.png"
        val citic = backend.baseUrl() + "/icons/citic.png"
        backend.messages().put(message(61, "HKBWLDY-1", "招行还款提醒", "招商银行", cmb))
        backend.messages().put(message(62, "HKBWLDY-1", "中信还款提醒", "中信银行", citic))
        // opening the message centre pulls what waits on the server
        ActivityScenario.launch(MessageCenterActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { compose.count("服务通知（2）") > 0 }
            // each message shows its own bank's icon (kept once in t_icon)
            scenario.onActivity {
                val shown = ViewModelResolver.getViewModel(it, MessageCenterVM::class, null, null).state.value.serviceMessages
                assertEquals(mapOf("招行还款提醒" to cmb, "中信还款提醒" to citic), shown.associate { m -> m.title to m.iconUrl })
            }
            compose.onNodeWithText("招行还款提醒").performClick()
            compose.waitUntil(5_000) { compose.count("服务通知（1）") > 0 }
        }
        // the next pull brings nothing again; the message read stays read
        assertEquals(0, PushMessageSync.getInstance().getAllMessages().size)
        ActivityScenario.launch(MessageCenterActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("中信还款提醒") > 0 }
            compose.onNodeWithText("服务通知（1）").assertExists()
        }
        assertEquals(2, MessageDao.queryByTitleAndContent("招行还款提醒", "招商银行 本期账单已出").size +
            MessageDao.queryByTitleAndContent("中信还款提醒", "中信银行 本期账单已出").size)
    }

    @Test
    fun aPulledMessageIsNotifiedListedInTheMessageCentreAndReadByItsTap() {
        val pulled = pull(message(41, "HKBWLXT-HKTX", "账单提醒", "招商银行"))
        NotificationSender(context, false).handleMessages(pulled)

        val posted = notifications.allNotifications.single()
        assertEquals("账单提醒", posted.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        // posting it reports it shown (Type 4): the server marks it read
        val deadline = System.currentTimeMillis() + 5_000
        while (!backend.messages().isRead("41") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(backend.messages().isRead("41"))
        ActivityScenario.launch(MessageCenterActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("账单提醒") > 0 }
            compose.onNodeWithText("系统消息（1）").assertExists()
            compose.onNodeWithText("出账提醒").assertExists()
        }

        // the tap: HandleZenlanixMsgService marks it read and opens its page (the message centre)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(HandleZenlanixMsgService::class.java.name, tap.component!!.className)
        Robolectric.buildService(HandleZenlanixMsgService::class.java, tap).create().get().onHandleIntent(tap)
        assertEquals(0, MessageService.countMessages())
        val opened = generateSequence { shadowOf(context).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), MessageCenterActivity::class.java.name in opened)
    }

    /** A notification swiped away while the app is in the foreground is reported read (type 6). */
    @Test
    fun aDismissedNotificationIsReportedToTheMessageServer() {
        NotificationSender(context, false).handleMessages(pull(message(42, "HKBWLXT-HKTX", "账单提醒", "招商银行")))
        val dismissed = shadowOf(notifications.allNotifications.single().deleteIntent)
        assertEquals(NotificationDeleteReceiver::class.java.name, dismissed.savedIntent.component!!.className)
        ActivityScenario.launch(MessageCenterActivity::class.java).use {
            NotificationDeleteReceiver().onReceive(context, dismissed.savedIntent)
            val reads = { backend.received(messagePath).map(::query).filter { it["Cmd"] == "read" && it["Type"] == "6" } }
            val deadline = System.currentTimeMillis() + 5_000
            while (reads().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals("42", reads().single()["MessageID"])
            assertTrue(backend.messages().isDismissed("42"))
        }
    }

    @Test
    fun threeServiceNoticesAreMergedIntoOneNotification() {
        val pulled = pull(
            message(51, "HKBWLDY-1", "还款提醒", "招商银行"),
            message(52, "HKBWLDY-1", "还款提醒", "中信银行"),
            message(53, "HKBWLDY-1", "还款提醒", "广发银行"),
        )
        NotificationSender(context, false).handleMessages(pulled)

        val posted = notifications.allNotifications.single()
        assertEquals("招商银行、中信银行等3条消息", posted.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        assertEquals("[招商银行]招商银行 本期账单已出", posted.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())
        ActivityScenario.launch(MessageCenterActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("服务通知（3）") > 0 }
        }
        // the tap on the merged notification opens the message centre through HandleMergeMsgService
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(HandleMergeMsgService::class.java.name, tap.component!!.className)
        generateSequence { shadowOf(context).nextStartedActivity }.count()
        Robolectric.buildService(HandleMergeMsgService::class.java, tap).create().get().onHandleIntent(tap)
        assertEquals(MessageCenterActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun threeServiceNoticesWithNoBankNameAreStillMergedIntoOneNotification() {
        NotificationSender(context, false).handleMessages(pull(
            message(54, "HKBWLDY-1", "还款提醒", ""),
            message(55, "HKBWLDY-1", "还款提醒", ""),
            message(56, "HKBWLDY-1", "还款提醒", ""),
        ))
        assertEquals("等3条消息", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
    }

    @Test
    fun aMessageInformedAtNoonIsNotifiedWithItsNoonTime() {
        NotificationSender(context, false).handleMessages(pull(message(43, "HKBWLXT-HKTX", "账单提醒", "招商银行", time = "2026-12-01 12:30:00")))
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 12:30:00")!!.time,
            notifications.allNotifications.single().`when`)
    }

    @Test
    fun leavingTheMessageCentreWithNotificationsOffAsksToTurnThemOnOnce() {
        notifications.setNotificationsEnabled(false)
        UserSession.setBooleanPref("message_center_finished", false)
        ActivityScenario.launch(MessageCenterActivity::class.java).use { scenario ->
            scenario.onActivity { it.onBackPressed() }
            scenario.onActivity {
                assertEquals(GuideOpenNotificationActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            }
        }
        // the guide was shown a moment ago: the next leave closes the page
        ActivityScenario.launch(MessageCenterActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.onBackPressed()
                assertTrue(activity.isFinishing)
            }
        }
    }

    private fun ComposeTestRule.count(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size
}
