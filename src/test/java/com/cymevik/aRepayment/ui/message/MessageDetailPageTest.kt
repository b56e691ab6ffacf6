package com.cymevik.aRepayment.ui.message

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.DatabaseProvider
import unnamed.MessageDao
import unnamed.MessageModel

/** The detail page shows one stored message, marks it read, and deletes it after confirming; the dialog page shows it too. */
@RunWith(AndroidJUnit4::class)
class MessageDetailPageTest {

    @Before
    fun setUp() {
        plantAppProvider()
        DatabaseProvider.getDatabase().database.delete("t_message", null, null)
    }

    @Test
    fun theMessageIsShownMarkedReadAndDeletedAfterConfirming() {
        val id = MessageDao.insertMessage(MessageModel().apply {
            type = 150
            title = "账单提醒"
            content = "本期账单已出"
            createdTime = 1_000L
            receiver = ""
        })
        val intent = MessageDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), id, false)
        ActivityScenario.launch<MessageDetailActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("账单提醒", activity.findViewById<TextView>(R.id.message_title_tv).text.toString())
                assertEquals(1, MessageDao.queryMessageById(id).read)
                activity.findViewById<android.view.View>(R.id.delete_btn).performClick()
                val dialog = ShadowDialog.getLatestDialog()
                (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0L, MessageDao.queryMessageById(id).messagePOID)
        }
    }

    @Test
    fun theDialogPageShowsTheStoredMessageAndClosesOnCancel() {
        val id = MessageDao.insertMessage(MessageModel().apply {
            type = 151
            title = "服务通知"
            content = "还款成功"
            receiver = ""
        })
        val intent = MessageHandleDialog.createIntent(ApplicationProvider.getApplicationContext(), id)
        ActivityScenario.launch<MessageHandleDialog>(intent).use { scenario ->
            var title = ""
            val end = System.currentTimeMillis() + 10_000
            while (title != "服务通知" && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { title = it.titleView.text.toString() }
                Thread.sleep(10)
            }
            assertEquals("服务通知", title)
            scenario.onActivity { activity ->
                activity.cancelButton.performClick()
                assertTrue(activity.isFinishing)
            }
        }
    }
}
