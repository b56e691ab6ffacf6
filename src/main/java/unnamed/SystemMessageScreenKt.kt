/*
 * Renders the system-message screen in Compose from SystemMessageVM's uiState flow. It shows a
 * white page with a header image and a title bar, then nothing while loading, an empty placeholder
 * when there are no messages, or the message list. User actions go back to the view model as
 * calls, and each title-bar tap also logs a named event. Title-bar icons use alphaClick, which
 * fades on press and ignores repeat taps for 300 ms.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.ui.messagecenter.screen.MessageEmptyContent
import com.cymevik.aRepayment.ui.messagecenter.screen.MessageItemView
import com.cymevik.aRepayment.ui.messagecenter.vm.SystemMessageVM
import kotlinx.coroutines.delay

@Composable
fun SystemMessageContent(vm: SystemMessageVM) {
    // Collects the same uiState flow on its own, apart from SystemMessageScreen, so this list
    // reads its own state.
    val uiState by vm.uiState.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The header and rows appear only when messages exist; SystemMessageScreen already routes
        // the empty case to MessageEmptyContent.
        if (uiState.messages.isNotEmpty()) {
            item {
                // The count appears only when it is above zero: unreadCount 3 gives "系统消息（3）",
                // while 0 gives the bare title.
                Text(
                    text = if (uiState.unreadCount > 0) "系统消息（${uiState.unreadCount}）" else "系统消息",
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp
                )
            }
            // No key is supplied, so rows are tracked by position; each click passes that row's
            // own message to the view model.
            items(uiState.messages) { message ->
                MessageItemView(message, onMessageClick = { vm.onMessageClicked(message) })
            }
        }
        // The bottom spacing is emitted even when there are no messages.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun SystemMessageScreen(vm: SystemMessageVM) {
    val state by vm.uiState.collectAsState()

    Box(Modifier.fillMaxSize(), Alignment.TopStart) {

        // Box draws its children in order, so this white fill sits under the header image, and the
        // column is drawn over both.
        Spacer(Modifier.fillMaxSize().background(Color.White))
        Image(
            painter = painterResource(R.mipmap.pic_mail_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // systemBarsPadding keeps the title bar and list clear of the system bars, while the fill
        // and image behind still reach the screen edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SystemMessageTitleBar(vm)
            // While loading, only the title bar is shown.
            if (!state.isLoading) {
                if (state.messages.isEmpty()) {
                    MessageEmptyContent()
                } else {
                    SystemMessageContent(vm)
                }
            }
        }
    }
    // Emitted after the Box, so it is placed by the caller's layout rather than inside the
    // screen's Box.
    ScreenOverlay()
}

/**
 * 标题栏：返回 标题 一键已读 管理提醒
 */
@Composable
fun SystemMessageTitleBar(vm: SystemMessageVM) {
    val iconSize = 24.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 返回箭头
        Image(
            painter = painterResource(id = IconIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .alphaClick {
                    vm.refresh()
                    // Each title-bar icon calls the view model first and then logs a fixed event
                    // name for that icon.
                    EventTracker.logEvent("系统消息页_返回")
                }
                .size(iconSize),
            colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
        )
        // Matches the back icon's 40 dp (8 + 24 + 8), so the left group totals 80 dp, the same as
        // the two 40 dp icons on the right; with equal weights on both sides, the title stays
        // centred.
        Spacer(modifier = Modifier.padding(horizontal = 8.dp).size(iconSize))
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "系统消息",
            color = AppTheme.colors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = R.mipmap.ic_notif_read_all_all),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .alphaClick {
                    vm.setAllMessageRead()
                    EventTracker.logEvent("系统消息页_一键已读")
                }
                .size(iconSize),
            colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
        )
        Image(
            painter = painterResource(id = IconResources.messageIcon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .alphaClick {
                    vm.dismiss()
                    EventTracker.logEvent("系统消息页_管理提醒")
                }
                .size(iconSize),
            colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary)
        )
    }
}

// 点击时按压变透明，并在 300ms 内防止重复点击
private fun Modifier.alphaClick(onClick: () -> Unit): Modifier = composed {
    // Created once, outside the inner composed, so the same source feeds both clickable and the
    // press alpha applied after it.
    val interactionSource = remember { MutableInteractionSource() }
    // Both flags are fixed to true, so the throttled branch is the one taken.
    val throttle = true
    val enabled = true
    composed {
        if (throttle) {
            // Remembered per modifier instance, so each icon throttles on its own.
            var clicked by remember { mutableStateOf(false) }
            // Keyed on clicked, so setting it true restarts this effect. A tap at 0 ms disables
            // the icon, a second tap at 100 ms is ignored, and at 300 ms clicked flips back to
            // false, which enables the icon again. When the key returns to false, the effect runs
            // again but does nothing.
            LaunchedEffect(clicked) {
                if (clicked) {
                    delay(300L)
                    clicked = !clicked
                }
            }
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !clicked
            ) {
                // The lock is taken before onClick runs, so a tap disables the icon even if
                // onClick throws.
                clicked = true
                onClick()
            }
        } else {
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled
            ) {
                onClick()
            }
        }
    }.then(Modifier.alpha(rememberPressAlpha(interactionSource)))
}
