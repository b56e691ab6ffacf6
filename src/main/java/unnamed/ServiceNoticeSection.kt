/*
 * Draws the header of the service notice section inside a lazy list item. When the message list is
 * non-empty, an 8 dp spacer filled with the background colour comes first, separating the header
 * from the content above. A title follows, with the unread count read from the UI state appended
 * to it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

@Composable
fun LazyItemScope.ServiceNoticeSection(
    messages: List<MessageItem>,
    uiState: State<MessageCenterUiState>
) {
    // The spacer appears only when there are messages; with an empty list, the title starts
    // directly.
    if (messages.isNotEmpty()) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(AppColors.background)
        )
    }

    // With serviceUnreadCount 3, the title gets （3） appended in full-width parentheses; with 0 or
    // a negative value, nothing is appended.
    Text(
        text = "服务通知${if (uiState.value.serviceUnreadCount > 0) "（${uiState.value.serviceUnreadCount}）" else ""}",
        fontSize = 12.sp,
        color = AppTheme.colors.textPrimary,
        modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 16.dp, bottom = 8.dp)
    )
}
