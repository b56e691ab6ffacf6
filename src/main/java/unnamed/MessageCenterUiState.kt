package unnamed

import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

/** The message centre page: its two lists (system messages, service notices), newest first, and their unread counts. */
data class MessageCenterUiState(
    val isLoading: Boolean = true,
    val systemMessages: List<MessageItem> = emptyList(),
    val serviceMessages: List<MessageItem> = emptyList(),
    val systemUnreadCount: Int = 0,
    val serviceUnreadCount: Int = 0,
)
