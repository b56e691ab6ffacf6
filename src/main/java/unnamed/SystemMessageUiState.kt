package unnamed

import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

/** The system message page: its messages, newest first, and how many are unread. */
data class SystemMessageUiState(
    val loading: Boolean = true,
    val messages: List<MessageItem> = emptyList(),
    val unreadCount: Int = 0,
) {
    val isLoading: Boolean get() = loading
}
