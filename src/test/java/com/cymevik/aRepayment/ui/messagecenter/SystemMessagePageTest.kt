package com.cymevik.aRepayment.ui.messagecenter

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.message.MessageDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.DatabaseProvider
import unnamed.MessageDao
import unnamed.MessageModel
import unnamed.MessageService

/** The system message page lists the system messages; a tap marks one read and opens its detail. */
@RunWith(AndroidJUnit4::class)
class SystemMessagePageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        plantAppProvider()
        DatabaseProvider.getDatabase().database.delete("t_message", null, null)
    }

    @Test
    fun aSystemMessageWithoutALinkOpensItsDetailAndIsRead() {
        val id = MessageDao.insertMessage(MessageModel().apply {
            type = 150
            title = "本月账单已出"
            content = "您的信用卡本月账单已出"
            createdTime = System.currentTimeMillis()
            extraParams = """{"tag":"0"}"""
            contentURL = ""
            receiver = ""
        })
        MessageDao.insertMessage(MessageModel().apply { type = 151; title = "服务通知"; content = ""; receiver = "" })
        ActivityScenario.launch(SystemMessageActivity::class.java).use { scenario ->
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("本月账单已出")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("系统消息（1）").assertExists()
            compose.onNodeWithText("服务通知").assertDoesNotExist()
            compose.onNodeWithText("本月账单已出").performClick()
            compose.waitUntil(5_000) { MessageService.countMessagesOfType150() == 0 }
            scenario.onActivity {
                val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
                assertEquals(MessageDetailActivity::class.java.name, opened.component!!.className)
                assertEquals(id, opened.getLongExtra("MessageId", 0))
            }
        }
    }
}
