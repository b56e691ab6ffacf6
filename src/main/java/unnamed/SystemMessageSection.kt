/*
 * Draws the system message section inside a lazy list item. It shows a title carrying the unread
 * count and at most three message rows. When there are more than three messages, a centred link
 * with an arrow icon follows. A row click constructs SystemMessageFilterClick with the view model
 * and the item, then invokes it. The link uses a throttled clickable: a click disables it, and a
 * LaunchedEffect re-enables it after 300 ms. Its interaction source also feeds rememberPressAlpha
 * for press feedback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

import com.cymevik.aRepayment.ui.messagecenter.screen.MessageItemView
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem

@Composable
fun LazyItemScope.SystemMessageSection(
    messages: List<MessageItem>,
    uiState: State<MessageCenterUiState>,
    vm: MessageCenterVM
) {
    // With systemUnreadCount 2, the title ends in （2）; with a count of 0 or less, no suffix is
    // shown.
    Text(
        text = "系统消息${if (uiState.value.systemUnreadCount > 0) "（${uiState.value.systemUnreadCount}）" else ""}",
        fontSize = 12.sp,
        color = AppTheme.colors.textPrimary,
        modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 16.dp, bottom = 8.dp)
    )

    // take(3) returns the whole list when it has fewer than three items, so one to three rows are
    // drawn without padding.
    messages.take(3).forEach { item ->
        MessageItemView(
            knMessage = item,
            onMessageClick = {
                SystemMessageFilterClick(vm, item)()
            }
        )
    }

    // With five messages, three rows are drawn and this link is added; with exactly three, no link
    // appears.
    if (messages.size > 3) {
        Row(
            modifier = Modifier
                .padding(
                    top = 20.dp,
                    bottom = 32.dp
                )
                .height(16.dp)
                .fillMaxWidth()
                .composed {
                    // The source is remembered in the outer composed block, so the clickable and
                    // the alpha modifier observe the same presses.
                    val interactionSource = remember { MutableInteractionSource() }
                    composed {
                        // Blocks further clicks until the 300 ms throttle window has passed
                        val throttling = remember { mutableStateOf(false) }
                        // Keying on the flag restarts the effect on each change. When the flag
                        // becomes true, it waits 300 ms and then flips back to false. That change
                        // relaunches the effect, which then does nothing.
                        LaunchedEffect(throttling.value) {
                            if (throttling.value) {
                                delay(300L)
                                // The flag is always true at this point, so the negation sets it
                                // back to false and re-enables the click.
                                throttling.value = !throttling.value
                            }
                        }
                        // indication is null, so no default ripple is drawn; press feedback comes
                        // only from the alpha applied after this modifier.
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = !throttling.value
                        ) {
                            // The flag is set before calling the view model, so the recomposition
                            // it triggers disables the clickable against repeated taps.
                            throttling.value = true
                            // Opens the whole list of system messages.
                            vm.onServiceListClick()
                        }
                    }.then(Modifier.alpha(rememberPressAlpha(interactionSource)))
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "查看全部",
                fontSize = 12.sp,
                color = AppTheme.colors.textPrimary,
            )
            // The 8 dp arrow sits 4 dp after the label and is tinted with the same text colour.
            Image(
                painter = painterResource(IconResources.arrowRightIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(8.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
            )
        }
    }
}
