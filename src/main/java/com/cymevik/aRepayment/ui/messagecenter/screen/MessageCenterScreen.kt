/*
 * Renders the message center: a white full-screen page with a top background image, a title bar
 * with a back icon and two more action icons, and below it either an empty placeholder or a
 * scrolling list of messages. MessageCenterScreen collects vm.state and chooses what to show from
 * isLoading and the two message lists; MessageContent collects the same state again to build the
 * list sections. Each service message is drawn by MessageItemView, which measures its title and
 * optional status tag with an Android Paint to decide when the title must be cut short with an
 * ellipsis. Clicks go back to the view model, either through the title bar modifiers, which are
 * handed vm, or through trackMessageClick.
 */
package com.cymevik.aRepayment.ui.messagecenter.screen

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageCenterVM
import com.cymevik.aRepayment.ui.messagecenter.vm.MessageItem
import com.cymevik.repayment.compose.ext.alphaClick
import com.cymevik.repayment.compose.ext.rippleClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import com.cymevik.aRepayment.R
import unnamed.AppTheme
import unnamed.AsyncImage
import unnamed.IconIds
import unnamed.IconResources
import unnamed.ScreenOverlay
import unnamed.ServiceNoticeSection
import unnamed.SystemMessageSection
import unnamed.ThemeColors
import unnamed.ThrottleBackClickModifier
import unnamed.ThrottleMarkReadModifier
import unnamed.ThrottleReminderModifier
import unnamed.rememberPressAlpha

/**
 * Entry composable for the page; it only reads vm.state and passes vm down, so every change to the
 * screen comes from the view model's state flow.
 */
@Composable
fun MessageCenterScreen(
    vm: MessageCenterVM
) {
    // Collecting here recomposes the screen whenever the view model emits a new state, which
    // switches between the loading, empty and list views.
    val state by vm.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        // 背景
        Spacer(
            Modifier.fillMaxSize().background(Color.White)
        )
        // Children of a Box are drawn in emission order, so this image sits over the white Spacer
        // and under the Column, stretched to full width with its height following its aspect
        // ratio.
        Image(
            painter = painterResource(R.drawable.icon_xxzx_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // systemBarsPadding keeps the title bar and list out of the status and navigation bar
        // areas while the background above still reaches the screen edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            MessageCenterTitleBar(vm)
            // While isLoading is true only the title bar is shown; neither the list nor the empty
            // placeholder appears.
            if (state.isLoading.not()) {
                // The placeholder is shown only when both lists are empty; one non-empty list is
                // enough to show MessageContent.
                if (state.systemMessages.isEmpty() && state.serviceMessages.isEmpty()) {
                    MessageEmptyContent()
                } else {
                    MessageContent(vm)
                }
            }
        }
    }
    // Emitted after the Box as a sibling, so where it lands depends on the layout that calls
    // MessageCenterScreen.
    ScreenOverlay()
}

/**
 * A 44dp row; each icon is 24dp wide plus 8dp padding on each side, so every icon slot takes 40dp.
 */
@Composable
fun MessageCenterTitleBar(vm: MessageCenterVM) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val colorFilter = ColorFilter.tint(AppTheme.colors.primaryText)
        // 返回
        Image(
            painter = painterResource(id = IconIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .composed { val source = remember { MutableInteractionSource() }; ThrottleBackClickModifier(true, 300L, true, source, null, vm)(this).alpha(rememberPressAlpha(source)) }
                .size(24.dp),
            colorFilter = colorFilter
        )
        // Invisible slot of the same 40dp as the back icon, making the left group 80dp, equal to
        // the two 40dp icons on the right, so the title lands at the row's centre.
        Spacer(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(24.dp)
        )
        // This weight and the one after the title split the leftover width equally, which centres
        // the title between the left and right groups.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Text(
            text = "消息中心",
            color = AppTheme.colors.primaryText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // Each clickable icon remembers its own MutableInteractionSource and passes it both to its
        // modifier and to rememberPressAlpha, so the fade while pressed follows presses on that
        // icon alone.
        Image(
            painter = painterResource(id = R.drawable.icon_modify),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .composed { val source = remember { MutableInteractionSource() }; ThrottleMarkReadModifier(true, 300L, true, source, null, vm)(this).alpha(rememberPressAlpha(source)) }
                .size(24.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primaryText)
        )
        Image(
            painter = painterResource(id = IconResources.messageIcon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .composed { val source = remember { MutableInteractionSource() }; ThrottleReminderModifier(true, 300L, true, source, null, vm)(this).alpha(rememberPressAlpha(source)) }
                .size(24.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primaryText)
        )
    }
}

/**
 * Reads state on its own instead of taking lists from the caller, so it recomposes directly when
 * the message lists change.
 */
@Composable
fun MessageContent(vm: MessageCenterVM) {
    val state by vm.state.collectAsState()
    val systemMessages: List<MessageItem> = state.systemMessages
    val serviceMessages: List<MessageItem> = state.serviceMessages
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The system section is one list item that gets the whole list, the state as a State
        // object and vm, and lays out its messages itself.
        if(systemMessages.isNotEmpty()){
            item {
                SystemMessageSection(systemMessages, vm.state.collectAsState(), vm)
            }
        }
        // The header, the per-message rows and the bottom spacer are added only when there are
        // service messages.
        if(serviceMessages.isNotEmpty()) {
            item {
                ServiceNoticeSection(systemMessages, vm.state.collectAsState())
            }
            // One lazy item per service message, built by index; a click reports that message to
            // trackMessageClick with false as its second argument.
            items(
                count = serviceMessages.count(),
                itemContent = { index ->
                    val message: MessageItem = serviceMessages[index]
                    MessageItemView(message) {
                        vm.trackMessageClick(message, false)
                    }
                }
            )
            // A 100dp blank at the end leaves room below the last service message.
            item {
                Spacer(modifier = Modifier.size(100.dp))
            }
        }
    }
}

@Composable
fun MessageEmptyContent() {
    // Content starts 76dp below the title bar and is centred horizontally, with the image
    // stretched to the width left after 20dp side margins.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 20.dp, top = 76.dp, end = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_xxzx_empty),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            text = "您还没有收到消息",
            color = AppTheme.colors.secondaryText,
            fontSize = 12.sp
        )
    }
}

/**
 * One service message row: a read-state marker and icon on the left, and on the right a title line
 * with an optional status tag and time, above up to two lines of content.
 */
@Composable
fun MessageItemView(
    knMessage: MessageItem,
    onMessageClick: () -> Unit
) {
    // rippleClickable is applied before padding, so the whole row, padding included, responds to
    // taps.
    Row(
        modifier = Modifier
            .rippleClickable(onClick = onMessageClick)
            .fillMaxWidth()
            .padding(start = 0.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The fallback icon depends on priority and is passed as the last argument to AsyncImage
        // for messages that are not drawn as a letter badge.
        val defaultIconId = if(knMessage.isHighPriority) {
            R.drawable.icon_xxzx_alert_default
        } else {
            R.drawable.icon_xxzx_notice_default
        }
        Row(
            modifier = Modifier
                .offset(y = 3.dp)
                .padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An unread message gets a 4dp dot with 7dp and 5dp padding, 16dp in total, matching
            // the 16dp spacer for read messages so icons stay aligned in both cases.
            if (knMessage.isRead.not()) {
                Spacer(
                    Modifier
                        .padding(start = 7.dp, end = 5.dp)
                        .size(4.dp)
                        .background(ThemeColors.badge, CircleShape)
                )
            } else {
                Spacer(Modifier.width(16.dp))
            }

            // The isNotEmpty check is needed because first() on an empty title would throw; when
            // this source matches, the badge shows the title's first character on a background
            // image instead of a loaded icon.
            if(knMessage.src.source == "HKBWLXT-HKTX"
                && knMessage.title.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .size(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_xxzx_service_bg),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                    Text(
                        text = knMessage.title.first().toString(),
                        color = Color(0xFF310000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }else {
                Image(
                    painter = AsyncImage(
                        knMessage.iconUrl,
                        false,
                        0,
                        defaultIconId
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                )
            }
        }

        Column(
            modifier = Modifier,
        ) {
            // Holds the tag text, then a pair of text colour and background colour; null means no
            // tag is drawn and its width stays 0.
            val statusStyle: Pair<String, Pair<Color, Color>>? = knMessage.statusStyle
            Row(
                modifier = Modifier.padding(bottom = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In a Row, weighted children are measured after unweighted ones, so maxWidth here
                // is what is left once the time text and its 6dp start padding are placed.
                BoxWithConstraints(modifier = Modifier.weight(1f)) {
                    val density = LocalDensity.current
                    val constraintsWidthDp: Dp = maxWidth
                    val constraintsWidthPx = with(density) { constraintsWidthDp.toPx() }
                    val maxTitleWidthPx = constraintsWidthPx
                    val titleFontSizePx = with(density) { 14.sp.toPx() }
                    val tagFontSizePx = with(density) { 10.sp.toPx() }

                    // Sizes are converted from sp and dp to pixels so Paint.measureText can
                    // predict the rendered width of the tag and title.
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.textSize = tagFontSizePx
                    var statusTagWidthPx = 0f
                    if (statusStyle != null) {
                        val tagText = statusStyle.first
                        // The tag's width is its text width plus 20dp. At density 2 with a tag
                        // text of 40px, the width is 40 plus 40, so 80px.
                        statusTagWidthPx = tagText.let {
                            paint.measureText(it) + with(density) { 20.dp.toPx() }
                        }
                    }
                    paint.textSize = titleFontSizePx
                    val titleLength = paint.measureText(knMessage.title)
                    // Example: with 200px available and an 80px tag, a title measuring 150px
                    // exceeds 120px and is too long; a 100px title fits.
                    val isTitleTooLong = titleLength > maxTitleWidthPx - statusTagWidthPx

                    // A long title is capped at the width left after the tag (120px, or 60dp at
                    // density 2) so it ellipsizes and keeps the tag visible; otherwise
                    // Dp.Unspecified leaves the width to the text itself.
                    val titleWidth = if(isTitleTooLong) {
                        with(density){ (constraintsWidthPx - statusTagWidthPx).toDp() }
                    } else {
                        Dp.Unspecified
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = knMessage.title,
                            modifier = Modifier.width(titleWidth),
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        if(statusStyle != null) {
                            val tagText = statusStyle.first
                            // The box takes the measured tag width, and its background is drawn
                            // after the 6dp horizontal padding, so the coloured area is 12dp
                            // narrower than the box: the text width plus 8dp.
                            Box(
                                modifier = Modifier
                                    .size(
                                        with(density) { statusTagWidthPx.toDp() }, 16.dp
                                    )
                                    .padding(horizontal = 6.dp)
                                    .background(statusStyle.second.second, RoundedCornerShape(4.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = tagText,
                                    color = statusStyle.second.first,
                                    fontSize = 10.sp
                                )
                            }
                        }
                    }
                }
                // Shown to the right of the title area on a single line; its width comes out of
                // the space the weighted title area could use.
                Text(
                    text = knMessage.showTime,
                    modifier = Modifier.padding(start = 6.dp),
                    color = AppTheme.colors.secondaryText,
                    fontSize = 10.sp,
                    maxLines = 1
                )
            }
            // The content is cut to two lines with an ellipsis, so long messages do not change the
            // row's height beyond that.
            Text(
                text = knMessage.content,
                color = ThemeColors.content,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
