/*
 * Backs a system-message list screen by loading type-150 messages, resolving their icon URLs and
 * publishing them through uiState. loadMessage queries on the IO context, builds MessageItems
 * sorted newest first, and stores them with the unread count. Navigation and screen actions are
 * sent as Event values on eventLiveData through dispatchEvent. setAllMessageRead checks the
 * unreadCount saved by the last successful loadMessage, so it sees only that snapshot.
 */
package com.cymevik.aRepayment.ui.messagecenter.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.MessageIconCache
import unnamed.DataSyncUtil
import unnamed.EventBus
import unnamed.TLogger
import unnamed.MessageInfo
import unnamed.MessageReceivers
import unnamed.MessageService
import unnamed.SystemMessageUiState

class SystemMessageVM : BaseViewModel() {
    companion object

    /**
     * Only this class writes the mutable flow; the screen observes the read-only uiState view of
     * it.
     */
    private val mutableUiState = MutableStateFlow(SystemMessageUiState())
    val uiState: StateFlow<SystemMessageUiState> = mutableUiState

    val eventLiveData = MutableLiveData<Event>()

    sealed class Event {
        object Refresh : Event()
        object Dismiss : Event()
        data class NavMessageDetail(val messageInfo: MessageInfo) : Event()
    }

    fun refresh() {
        dispatchEvent(Event.Refresh)
    }

    /**
     * The value is set inside launch, so it is delivered by BaseViewModel's launch; LiveData keeps
     * only the latest event, so one set quickly after another can replace it before an observer
     * sees it.
     */
    fun dispatchEvent(event: Event) {
        launch({
            eventLiveData.value = event
        })
    }

    fun loadMessage() {
        launch(
            {
                val allMessage = withContext(AppDispatchers.ioContext) {
                    MessageService.queryMessages(intArrayOf(150), MessageReceivers.getReceivers())
                }
                // Only messages with isRead exactly 0 count as unread; any other value counts as
                // read.
                val unReadCount = allMessage.filter { it.type == 150 }
                    .count { it.isRead == 0 }

                // Each distinct iconId is looked up once. Ids the cache does not return get no
                // entry, and a null iconUrl is stored as "", so both get the same fallback when
                // items are built.
                val iconId2Url = mutableMapOf<Long, String>()
                withContext(AppDispatchers.ioContext) {
                    allMessage.forEach { messageInfo ->
                        if (!iconId2Url.containsKey(messageInfo.iconId)) {
                            MessageIconCache.getInstance().getIconInfoById(messageInfo.iconId)?.let { icon ->
                                iconId2Url[messageInfo.iconId] = icon.iconUrl ?: ""
                            }
                        }
                    }
                }
                // The comparator swaps its arguments to sort by descending time, so times 5 and 9
                // come out as 9, then 5.
                val items = allMessage.filter { it.type == 150 }
                    .map { MessageItem.create(it, iconId2Url[it.iconId] ?: "") }
                    .sortedWith { o1, o2 ->
                        compareValues(o2.time, o1.time)
                    }
                // loading is set to false only on success; the catch block leaves loading as it
                // was.
                mutableUiState.update {
                    it.copy(loading = false, messages = items, unreadCount = unReadCount)
                }
            },
            catchBlock = {
                showCenterToast("数据加载失败，请稍后重试")
                TLogger.logErrorThrowable(
                    "AddBill",
                    "MyMoneySms",
                    "SystemMessageVM",
                    it
                )
            },
        )
    }

    fun dismiss() {
        dispatchEvent(Event.Dismiss)
    }

    fun onMessageClicked(knMessage: MessageItem) {
        dispatchEvent(Event.NavMessageDetail(knMessage.src))
        val title = knMessage.title
        val messageId = knMessage.src.messageId
        // Event names include statusStyle's first component when statusStyle is present, and the
        // plain name otherwise.
        val json = "{\"title\":\"$title\",\"messageid\":\"$messageId\"}"
        val track = knMessage.statusStyle?.let { it ->
            String.format("系统消息页_系统消息列表_%s_点击", it.component1() ?: "")
        } ?: "系统消息页_系统消息列表_点击"
        EventTracker.event(track).data(json).send()
    }

    fun setAllMessageRead() {
        launch(
            {
                // The check uses the cached unreadCount, so a stale count can skip or allow the
                // clear.
                if (uiState.value.unreadCount <= 0) {
                    showCenterToast("暂无未读消息")
                } else {
                    withContext(AppDispatchers.ioContext) {
                        MessageService.clearMessages(150)
                    }

                    // After a successful clear, this method syncs and broadcasts but does not
                    // reload the list; only the catch path calls loadMessage.
                    DataSyncUtil.sync(AppContext.application)
                    EventBus.sendEvent("com.cymevik.aRepayment.updateMessage")
                    showCenterToast("已清除所有未读消息")
                }
            },
            catchBlock = { throwable ->
                showCenterToast("设置失败，请稍后重试")
                loadMessage()
                TLogger.logErrorThrowable("AddBill", "MyMoneySms", "SystemMessageVM", throwable)
            },
        )
    }
}
