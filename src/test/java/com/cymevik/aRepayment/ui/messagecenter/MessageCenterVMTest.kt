package com.cymevik.aRepayment.ui.messagecenter

import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.messagecenter.vm.SystemMessageVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.DatabaseProvider
import unnamed.MessageDao
import unnamed.MessageModel
import unnamed.MessageService
import unnamed.ToastUtil
import com.cymevik.aRepayment.ui.waitUntil

/** The message centre and the system message page list the messages kept in the app's database. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterVMTest {

    @Before
    fun setUp() {
        DatabaseProvider.getDatabase().database.delete("t_message", null, null)
        ToastUtil.reset()
    }

    private fun store(type: Int, title: String, time: Long, read: Int, receiver: String = ""): Long =
        MessageDao.insertMessage(MessageModel().apply {
            this.type = type
            this.title = title
            content = "$title content"
            createdTime = time
            this.read = read
            extraParams = """{"tag":"1"}"""
            contentURL = ""
            this.receiver = receiver
        })

    @Test
    fun theMessageCentreListsBothKindsNewestFirstAndMarksAllRead() {
        store(150, "bill due", 1_000L, 0)
        store(150, "bill out", 3_000L, 1)
        store(151, "service", 2_000L, 0)
        store(150, "someone else's", 4_000L, 0, receiver = "other-user")
        val vm = MessageCenterVM()
        vm.loadMessage()
        waitUntil { !vm.state.value.isLoading }
        val state = vm.state.value
        assertEquals(listOf("bill out", "bill due"), state.systemMessages.map { it.title })
        assertEquals(listOf("service"), state.serviceMessages.map { it.title })
        assertEquals(1, state.systemUnreadCount)
        assertEquals(1, state.serviceUnreadCount)
        assertEquals("还款提醒", state.systemMessages[0].statusStyle?.first)

        vm.setAllMessageRead()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已清除所有未读消息" }
        assertEquals(0, MessageService.countMessages())
    }

    @Test
    fun theSystemPageShowsOnlySystemMessagesAndHasNothingToMarkWhenAllAreRead() {
        store(150, "read notice", 1_000L, 1)
        store(151, "service", 2_000L, 0)
        val vm = SystemMessageVM()
        vm.loadMessage()
        waitUntil { !vm.uiState.value.isLoading }
        assertEquals(listOf("read notice"), vm.uiState.value.messages.map { it.title })
        assertEquals(0, vm.uiState.value.unreadCount)

        vm.setAllMessageRead()
        waitUntil { ShadowToast.getTextOfLatestToast() == "暂无未读消息" }
        // the service notice stays unread: this page marks only its own kind
        assertEquals(1, MessageService.countMessages())
    }
}
