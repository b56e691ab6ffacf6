/*
 * Builds the calendar screen's Compose UI from CalendarVM: a header with the selected month, a
 * today button, a message badge and a scan icon; a collapse/expand handle; the dialogs picked by
 * uiState.calendarDialogType; and a bottom area showing either an empty state or a lazy list of
 * bill groups. Each composable collects vm.uiState on its own and sends user actions back through
 * vm methods or dispatchEvent. The card list links scrolling and the selected time both ways: a
 * new calendarSelectTime scrolls the list to the matching group, and scrolling reports the first
 * visible group's time through onTimeSelect. Both bottom views report whether their content is at
 * the top through setContentIsScrollTop.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cymevik.aRepayment.R
import unnamed.alphaClick
import com.cymevik.repayment.compose.ext.noRippleClickable
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.AppTheme
import unnamed.DateUtil
import unnamed.EventReportEffect
import unnamed.ImagePainters
import unnamed.SetBillDialogContent
import unnamed.SimpleDialog
import unnamed.formatWithPlaceholder
import unnamed.statusBarHeight

/**
 * Draws a full-width 22dp strip holding the handle image; expanded is only read here, and toggling
 * it is left to the caller's onClick. Because noRippleClickable comes after padding(bottom = 4.dp)
 * in the chain, the bottom 4dp is painted but does not respond to taps.
 */
@Composable
fun CalendarBottom(expanded: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .padding(bottom = 4.dp)
            .noRippleClickable(onClick)
            .fillMaxWidth()
            .height(22.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // When expanded, the image is rotated 180 degrees and moved up 1dp (top padding 7dp
        // instead of 8dp), so one drawable serves both states.
        Image(
            painter = painterResource(id = R.drawable.ic_heng_white),
            contentDescription = null,
            modifier = Modifier
                .padding(top = if (!expanded) 8.dp else 7.dp)
                .size(25.dp, 7.dp)
                .rotate(if (!expanded) 0f else 180f)
        )
    }
}

/**
 * Stacks two layers in a Box: the first Column paints the background (144dp image, a 69dp fade,
 * then a 68dp solid block, 281dp in total), and the second Column overlays the month row on top of
 * it.
 */
@Composable
fun CalendarHeader(vm: CalendarVM) {
    val uiState by vm.uiState.collectAsState()
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // A null backgroundData and a null bgUrl both become an empty string, which then selects
        // the bundled drawable.
        val backgroundUrl = uiState.backgroundData?.bgUrl ?: ""
        // Falls back to the bundled header image when no background url is configured
        val headerImage: Any = if (backgroundUrl.isEmpty()) R.drawable.bg_calendar_header else backgroundUrl
        Column {
            Image(
                painter = ImagePainters.rememberPainter(headerImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(144.dp),
                contentScale = ContentScale.Crop
            )
            // Fades from fully transparent to the same colour as the solid spacer below, so the
            // cropped image blends into the plain block with no visible edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(69.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFFFEFAF6).copy(alpha = 0f),
                                Color(0xFFFEFAF6)
                            )
                        )
                    )
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .background(Color(0xFFFEFAF6))
            )
        }
        // Padding by statusBarHeight keeps the controls below the status bar, while the background
        // image in the first layer still extends behind it.
        Column(
            modifier = Modifier.padding(top = statusBarHeight(LocalContext.current))
        ) {
            //月份cell
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 6.dp, end = 10.dp)
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // calendarSelectTime is a millisecond timestamp passed to Date(Long), and the
                // pattern shows only the year and month; the -1dp offset nudges the text up inside
                // the 44dp row.
                Text(
                    text = DateUtil.formatDate(Date(uiState.calendarSelectTime), "yyyy年M月"),
                    modifier = Modifier.offset(y = (-1).dp),
                    color = AppTheme.colors.text,
                    fontSize = 18.sp
                )


                // The today button is shown only when the selected time falls on a day other than
                // today, and tapping it calls vm.selectToday.
                if (!DateUtil.isToday(uiState.calendarSelectTime)) {
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(52.dp, 24.dp)
                            .alphaClick { vm.selectToday() }
                            .border(
                                BorderStroke(
                                    0.5.dp,
                                    brush = Brush.linearGradient(
                                        listOf(
                                            Color(0x805C5C5C),
                                            Color(0x801A1A1A)
                                        )
                                    )
                                ),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = "回今天", color = AppTheme.colors.text, fontSize = 12.sp)
                    }
                }
                // The weighted spacer takes up the remaining width, which pushes the message and
                // scan icons to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The 34dp box holds the 28dp icon aligned to its start; the badge box fills the
                // same area and aligns to TopEnd, so it overlaps the icon's upper-right corner.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(34.dp)
                        .alphaClick { vm.dispatchEvent(CalendarVM.CalendarAction.OpenMessages) },
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_message_white),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp)
                    )
                    // The badge is hidden when the count is zero or negative.
                    if (uiState.unreadMessageCount > 0) {
                        Box(
                            contentAlignment = Alignment.TopEnd,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = 8.dp)
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(12.5.dp)
                                    .widthIn(min = 18.dp)
                                    .background(color = Color(0xFFFF0A0E), shape = CircleShape)
                                    .padding(horizontal = 3.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // Counts above 99 are capped: 150 shows "99+", while 99 shows
                                // "99".
                                Text(
                                    text = if (uiState.unreadMessageCount > 99) "99+" else uiState.unreadMessageCount.toString(),
                                    fontFamily = FontFamily(Font(R.font.damion)),
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                }
                // alphaClick is applied before padding, so the 6dp start padding is part of the
                // tap area.
                Image(
                    painter = painterResource(id = R.drawable.ic_scan_white),
                    contentDescription = null,
                    modifier = Modifier
                        .alphaClick { vm.openScan() }
                        .padding(start = 6.dp)
                        .size(28.dp)
                )
            }
        }
    }
}


/**
 * Shows at most one dialog, chosen by calendarDialogType; null and any other type show nothing.
 * Every dismissal path in this method calls vm.calendarDialogDismiss.
 */
@Composable
fun DialogContent(vm: CalendarVM) {
    val uiState by vm.uiState.collectAsState()
    val dialogType = uiState.calendarDialogType
    when (dialogType) {
        is CalendarVM.DialogType.SetBillDialog -> {
            // Back press dismisses the dialog, but a tap outside it does not.
            Dialog(
                onDismissRequest = { vm.calendarDialogDismiss() },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                )
            ) {
                val item = dialogType.billItem
                val billMoney = item.billVo.billMoney
                // amount pairs the text shown in the field with its parsed value. It is set from
                // billMoney only when first remembered, so later changes to billMoney do not reset
                // text the user has typed.
                var amount by remember {
                    if (billMoney != null) {
                        mutableStateOf(billMoney.formatWithPlaceholder() to billMoney)
                    } else {
                        mutableStateOf("" to BigDecimal.ZERO)
                    }
                }
                // Adds one to the DateUtil.getMonth result before display, so 2 shows as 3月.
                val hint = "请输入${DateUtil.getMonth(item.calendarTime) + 1}月账单金额"
                // The title depends on isKnownBillMoney, not on whether billMoney is null.
                val title = if (item.billVo.isKnownBillMoney) "修改账单金额" else "设置账单金额"
                val cardVo = item.cardVo
                val pageName = "还款备忘录首页"
                // The card name uses nameWithNum and falls back to showBillName when it is empty.
                // The four callbacks are input, confirm, an empty handler and close. On input,
                // commas are stripped before parsing, so "1,234.50" becomes 1234.50; text that
                // cannot be parsed, such as "" or "-", is kept in the field while its value
                // becomes ZERO.
                SetBillDialogContent(
                    title, amount.first, item.cardVo.showLogo, cardVo.nameWithNum.ifEmpty { cardVo.showBillName }, hint, item.cardVo.isCreditCard,
                    {
                        //input amount
                        amount = it to (it.replace(",", "").toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    }, {
                        // Passes both the raw text and the parsed value, together with the page
                        // name and the hint shown to the user.
                        vm.saveBillMoney(item, amount.first, amount.second, pageName, hint)
                    }, {

                    }, {
                        // CloseAmountDialog(pageName, vm) returns something callable, and the
                        // trailing () invokes it immediately.
                        CloseAmountDialog(pageName, vm)()
                    }
                )
                // The browse report is keyed by vm.hashCode().
                EventReportEffect(vm.hashCode(), AmountDialogBrowseLog(pageName))
            }


        }

        null -> {}

        // The example-bill notice dialog. The positive button dispatches OpenHome and then
        // dismisses; the negative button only dismisses. Each button also reports its own label.
        CalendarVM.DialogType.DismissDialog -> {
            // Wraps ExampleBillTip so that each button passes its label string.
            val onTipClick: (String) -> Unit = { button -> ExampleBillTip(button) }
            SimpleDialog(
                onDismissRequest = { vm.calendarDialogDismiss() },
                title = "温馨提示",
                contentText = "当前示例账单仅支持查看，请新建真实账单体验更多功能！",
                positiveText = "添加账单",
                positiveAction = {
                    vm.dispatchEvent(CalendarVM.CalendarAction.OpenHome)
                    vm.calendarDialogDismiss()
                    onTipClick("添加账单")
                },
                negativeText = "取消",
                negativeAction = {
                    vm.calendarDialogDismiss()
                    onTipClick("取消")
                }
            )

            // Reports the exposure event through the lambda form of EventReportEffect, keyed by
            // vm.hashCode().
            EventReportEffect(vm.hashCode()) {
                EventTracker.event("示例账单提示弹窗_曝光").category("卡牛首页_示例卡片按钮").send()
            }
        }

        else -> {}
    }


}

/**
 * Chooses between the scrollable empty view and the bill list based on uiState.emptyDataState.
 */
@Composable
fun MainBottomContent(vm: CalendarVM) {
    val uiState by vm.uiState.collectAsState()

    if (uiState.emptyDataState) {
        // The scroll state is created here rather than inside CalendarEmptyContent so that its
        // position can be observed below.
        val scroll = rememberScrollState()
        // The 200dp bottom padding lets the end of the content scroll well clear of the bottom
        // edge.
        CalendarEmptyContent(
            Modifier
                .verticalScroll(scroll)
                .fillMaxSize()
                .background(Color.White)
                .padding(top = 16.dp, bottom = 200.dp),
            vm,
            true
        )
        // Keyed on Unit, this runs once while the empty branch stays composed. It emits true only
        // when the scroll offset is exactly 0, and distinctUntilChanged passes only changes to the
        // vm.
        LaunchedEffect(key1 = Unit) {
            snapshotFlow { scroll.value == 0 }
                .distinctUntilChanged()
                .collectLatest { vm.setContentIsScrollTop(it) }
        }
    } else {
        // The list branch layers a background behind the list: the Column is drawn first and
        // MainCardList is drawn over it.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A 40dp gradient from white to grey, followed by a grey fill below it.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.White,
                                    Color(0xFFF5F5F5)
                                )
                            )
                        )
                )
                // weight(1f) makes this spacer fill whatever height the Column has left after the
                // 40dp gradient.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color(0xFFF5F5F5))
                )
            }
            MainCardList(vm)
        }
    }
}

/**
 * Shows one item per bill group and keeps the list position and the selected time in step through
 * the three effects below.
 */
@Composable
private fun MainCardList(vm: CalendarVM) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    val listState = rememberLazyListState()
    // A 200dp spacer follows the groups, so the list has one more item than billGroupList; this
    // lets the last groups scroll upward.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        items(uiState.billGroupList) { group ->
            ExampleBillGroupItem(group, uiState.calendarSelectTime, vm)
        }
        item {
            Spacer(modifier = Modifier.height(200.dp))
        }
    }

    // Index of the first group on or after the selected day, or -1 when no scroll is needed
    val scrollIndex by remember(uiState.calendarSelectTime) {
        // Recomputed whenever the groups, the selected time or firstVisibleItemIndex change. For
        // example, with groups on days 1, 3 and 5 and day 4 selected, the index is 2; if item 2 is
        // already first visible, the result is -1.
        derivedStateOf {
            val index = uiState.billGroupList.indexOfFirst {
                // Comparing against the start of the day matches a group whose timestamp is later
                // on the selected day itself.
                it.time >= DateUtil.getStartOfDay(uiState.calendarSelectTime)
            }
            if (index < 0 || listState.firstVisibleItemIndex == index) {
                -1
            } else
                index
        }
    }

    // Restarts whenever scrollIndex changes, and does nothing for -1.
    LaunchedEffect(key1 = scrollIndex) {
        launch {
            if (scrollIndex >= 0) {
                listState.animateScrollToItem(scrollIndex)
            }
        }
    }
    LaunchedEffect(key1 = Unit) {
        // Reports the time of the first visible group. The upper-bound filter drops the trailing
        // spacer item: with 3 groups, the spacer sits at index 3 and has no time. If onTimeSelect
        // sets calendarSelectTime to that time, the derived scrollIndex matches the visible index
        // and becomes -1, so no scroll is triggered back.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .filter { it >= 0 }
            .filter { it < uiState.billGroupList.size }
            .map { uiState.billGroupList[it].time }
            .collectLatest {
                // collectLatest drops a pending report when the index changes again during a fast
                // scroll.
                vm.onTimeSelect(it)
            }
    }
    LaunchedEffect(key1 = Unit) {
        // Content counts as at the top only when the first item is visible and its scroll offset
        // is also 0.
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
            .distinctUntilChanged()
            .collectLatest {
                vm.setContentIsScrollTop(it)
            }
    }

}
