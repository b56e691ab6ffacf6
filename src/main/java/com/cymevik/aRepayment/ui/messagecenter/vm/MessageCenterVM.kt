package com.cymevik.aRepayment.ui.messagecenter.vm

import androidx.lifecycle.MutableLiveData
import com.cymevik.repayment.base.model.api.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.AppEvent
import unnamed.AppDispatchers
import unnamed.EventBus
import unnamed.MessageIconCache
import unnamed.IMessageInfo
import unnamed.TLogger
import unnamed.MessageCenterUiState
import unnamed.MessageReceivers
import unnamed.MessageService

class MessageCenterVM : BaseViewModel() {
    private val mutableState = MutableStateFlow(MessageCenterUiState())
    val state: StateFlow<MessageCenterUiState> = mutableState
    val events = MutableLiveData<MessageEvent>()

    fun onRefresh() {
        dispatchEvent(MessageEvent.Refresh)
    }

    fun dispatchEvent(event: MessageEvent) {
        launch(action = { events.value = event })
    }

    fun loadMessage() {
        launch(catchBlock = {
            showCenterToast("数据加载失败，请稍后重试")
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "MessageCenterVM", it)
        }, action = {
            val messages = withContext(AppDispatchers.ioContext) {
                MessageService.queryMessages(intArrayOf(150, 151), MessageReceivers.getReceivers())
            }
            // Icon URLs looked up once per icon id
            val iconIds = mutableMapOf<Long, String>()
            withContext(AppDispatchers.ioContext) {
                messages.forEach {
                    if (!iconIds.containsKey(it.iconId)) {
                        MessageIconCache.getInstance().getIconInfoById(it.iconId)?.let { iconInfo ->
                            iconIds[it.iconId] = iconInfo.iconUrl ?: ""
                        }
                    }
                }
            }
            val systemMessages = mutableListOf<MessageItem>()
            val serviceMessages = mutableListOf<MessageItem>()
            var serviceUnreadCount = 0
            var systemUnreadCount = 0
            messages.forEach {
                when (it.type) {
                    150 -> {
                        systemMessages.add(MessageItem.create(it, iconIds[it.iconId] ?: ""))
                        if (it.isRead == 0) systemUnreadCount++
                    }
                    151 -> {
                        serviceMessages.add(MessageItem.create(it, iconIds[it.iconId] ?: ""))
                        if (it.isRead == 0) serviceUnreadCount++
                    }
                }
            }
            mutableState.update {
                it.copy(false, systemMessages = systemMessages.sortedWith(compareByDescending { item -> item.time }), serviceMessages = serviceMessages.sortedWith(compareByDescending { item -> item.time }), systemUnreadCount = systemUnreadCount, serviceUnreadCount = serviceUnreadCount)
            }
            dispatchEvent(MessageEvent.LoadFinished)
        })
    }

    fun onSystemListClick() {
        dispatchEvent(MessageEvent.NavSystemList)
    }

    fun onServiceListClick() {
        dispatchEvent(MessageEvent.NavServiceList)
    }

    fun trackMessageClick(knMessage: MessageItem, isSystem: Boolean) {
        dispatchEvent(MessageEvent.NavMessageDetail(knMessage.src))
        val params: String = "{\"title\":\"" + knMessage.title + "\","
            .plus("\"messageid\":\"")
            .plus(knMessage.src.messageId).plus("\"}")
        EventTracker.event(knMessage.statusStyle?.let {
            if (isSystem) String.format("消息中心页_%s_%s_点击", "系统消息列表", it.first ?: "")
            else String.format("消息中心页_%s_%s_点击", "服务通知列表", it.first ?: "")
        } ?: if (isSystem) String.format("消息中心页_%s_点击", "系统消息列表")
        else String.format("消息中心页_%s_点击", "服务通知列表")).withParams(params).send()
    }

    fun setAllMessageRead() {
        launch(catchBlock = {
            showCenterToast("设置失败，请稍后重试")
            loadMessage()
            TLogger.logErrorThrowable("AddBill", "MyMoneySms", "MessageCenterVM", it)
        }, action = {
            if (mutableState.value.serviceUnreadCount <= 0 && mutableState.value.systemUnreadCount <= 0) {
                showCenterToast("暂无未读消息")
            }
            else {
                withContext(AppDispatchers.ioContext) {
                    MessageService.clearMessages(150)
                    MessageService.clearMessages(151)
                }
                EventBus.sendEvent(AppEvent.EVENT_WIDGET_UPDATE)
                EventBus.sendEvent("com.cymevik.aRepayment.updateMessage")
                showCenterToast("已清除所有未读消息")
            }
        })
    }

    sealed class MessageEvent {
        object Refresh : MessageEvent()
        object LoadFinished : MessageEvent()
        object NavSystemList : MessageEvent()
        object NavServiceList : MessageEvent()
        data class NavMessageDetail(val messageInfo: IMessageInfo) : MessageEvent()
    }
}
