/*
 * Renders the card management screen in Compose from the view model's state flow. While the state
 * is not loading, the screen shows either an empty page with an add button or a lazy list of bill
 * cards followed by an add-card entry. Each card's body is chosen by its bill's billDataType (1 to
 * 7) and is assembled from shared cells: card identity, the top-right day text, the bill amount
 * and the bottom action button. User actions go to the view model, mostly through showDialog,
 * which changes dialogType in the state. The screen then reacts in two ways: a LaunchedEffect
 * slides the bottom sheet for the repay and part-repay dialogs, and the list content opens a
 * window Dialog for setting the bill amount.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.noRippleClickable
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import unnamed.alphaClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Stable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.cymevik.repayment.compose.ext.rippleClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementUiState
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM.DialogType.NoDialog
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM.DialogType.SetBillDialogType
import java.math.BigDecimal
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import androidx.compose.foundation.layout.RowScope

// Root screen composable of the card management screen. It lays out the scaffold with its top bar,
// the body area with the card list or empty state, and the animated footer, and it also launches
// the side effects that follow the dialog state.
@Composable
fun CardManagementScreen(vm: CardManagementVM) {
    // Collecting the flow here makes every new state value recompose this screen, including the
    // loading switch, the list-or-empty choice and the dialog effect below.
    val stateFlowCollectAsState = vm.stateFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Starts as null and is filled by mCardManagementConfig in the SideEffect below. It is handed
    // to CardIconContent, so the right side of the title bar follows whatever that call stores.
    val appConfig = remember {
        mutableStateOf<AdOperationInfo.Config?>(null)
    }
    // Starts hidden. Only the LaunchedEffect below sets targetState, and AnimatedVisibility
    // animates from currentState toward it, so the sheet slides rather than jumping.
    val bottomState = remember {
        MutableTransitionState(false)
    }

    // The Box stacks the scaffold, the scrim and the sheet in that order, so later children draw
    // over earlier ones and the sheet ends up on top, aligned to the bottom.
    Box(Modifier.fillMaxSize(), Alignment.BottomStart) {
        Scaffold(topBar = {
            BaseAppTitleBar(
                title = "卡片管理",
                leftContent = { CardManagementIconContent(stateFlowCollectAsState, vm) },
                rightContent = { CardIconContent(appConfig, vm)() },
                backgroundColor = AppTheme.colors.topBarBackground,
                centerTitle = true,
                statusBarPadding = true
            )
        }) { p ->

            Box(Modifier.padding(p), Alignment.TopStart) {
                // Nothing is drawn in the body while loading, so the empty page does not flash
                // before the first list of cards arrives.
                if (!stateFlowCollectAsState.read().loading) {
                    if (stateFlowCollectAsState.read().cardVoList.isEmpty()) {
                        CardManagementEmptyContent(vm)
                    } else {
                        CardManagementContent(vm)
                    }
                }
            }
        }
        // Keyed to targetState rather than to the animation's progress, so the scrim appears as
        // soon as a dialog is requested and vanishes as soon as dismissal starts, while the sheet
        // is still sliding out.
        if (bottomState.targetState) {
            // Dimmed scrim behind the footer
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(color = Color(0xAA000000))
                    .noRippleClickable {
                        // Tapping the scrim only resets the dialog type; the LaunchedEffect then
                        // sets targetState to false, which removes the scrim and slides the sheet
                        // away.
                        vm.showDialog(CardManagementVM.DialogType.NoDialog)
                    }
            )
        }
        // The empty click handler gives the sheet area its own pointer target, so a tap inside the
        // sheet stops there instead of reaching the scrim behind it and closing the dialog. The
        // slide lambdas use the full height as the offset, so the sheet enters from, and leaves
        // to, just below the bottom edge.
        AnimatedVisibility(
            modifier = Modifier
                .shadow(
                    0.dp, RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp
                    ), true
                )
                .noRippleClickable {

                },
            visibleState = bottomState,
            enter = slideInVertically(tween()) { it },
            exit = slideOutVertically(tween()) { it }
        ) {
            // navigationBarsPadding keeps the sheet's content above the system navigation bar.
            Column(
                Modifier
                    .navigationBarsPadding(),
                Arrangement.Top,
                Alignment.Start
            ) {
                // DialogContent fills the sheet only for the repay and part-repay dialog types;
                // for any other type it draws nothing here.
                DialogContent(vm)
            }
        }
    }

    // Re-runs each time dialogType changes. Any type other than NoDialog makes the sheet and scrim
    // target visible.
    LaunchedEffect(stateFlowCollectAsState.read().dialogType) {
        bottomState.targetState =
            stateFlowCollectAsState.read().dialogType != CardManagementVM.DialogType.NoDialog
    }

    // SideEffect runs after every successful recomposition, so each recomposition launches a new
    // coroutine that calls mCardManagementConfig on appConfig.
    SideEffect {
        coroutineScope.launch {
            appConfig.mCardManagementConfig()
        }
    }
}

/**
 * Card body for billDataType 7. The top shows dashes for the unknown repay day, and the bottom
 * always offers to set the bill amount.
 */
@Composable
private fun ColumnScope.ItemHistoryAllUnknownCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, colorStyle: BillStyle) {
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        CellTopStartContent(vo)
        CellTopUnknownRepayDay()
    }
    ItemCardDivider(colorStyle.dividerColor)
    // weight(1f) comes from the ColumnScope receiver. It gives this row whatever height the 112dp
    // card has left after the 67dp top row and the 4.5dp divider, which is 40.5dp.
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 18.dp).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Passing showBillMoney = false sends CellBottomShowBillMoney to its prompt branch even
        // when the amount is known.
        CellBottomShowBillMoney(vm, vo, billVo, showBillMoney = false)
        Spacer(modifier = Modifier.weight(1f))
        // A partly repaid bill reads "继续还款"; otherwise the button reads "立即还款". The same text goes
        // into the tracking call, so the reported label matches what was tapped.
        val buttonText = if (billVo.isRepayPart) "继续还款" else "立即还款"
        // Passing false as the first argument means the button is never replaced by the updating
        // text.
        CellBottomActionCard(
            false,
            onClick = {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(vo))

                vm.trackCardBill("卡片管理页_%s_右下角_%s", vo, buttonText, vo.myCardBillRespVo?.billDataType)
            },
            color = colorStyle.textColor
        ) { 
            Text(text = buttonText, color = colorStyle.textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Card body for billDataType 2, a bill awaiting repayment. The top right shows the countdown from
 * buildRepayDayText and the repay day. The bottom uses the default flags, so a partly repaid bill
 * shows its remaining amount.
 */
@Composable
private fun ColumnScope.ItemNeedRepayCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, colorStyle: BillStyle) {
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        CellTopStartContent(vo)
        // IntrinsicSize.Max makes this column exactly as wide as its widest line, so the weighted
        // name column on the left takes the rest of the row.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = billVo.buildRepayDayText(),
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "还款日：${billVo.repayDayShow}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.Black.copy(alpha = 0.38f),
                fontSize = 12.sp
            )
        }
    }
    ItemCardDivider(colorStyle.dividerColor)
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 18.dp).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With the default flags, a partly repaid bill shows "本期剩余未还：" and its leftRepayMoney in
        // the highlight colour instead of the full bill amount.
        CellBottomShowBillMoney(vm, vo, billVo)
        Spacer(modifier = Modifier.weight(1f))
        // read only; the value is not used
        billVo.billDayToNow?.toInt()
        val buttonText = if (billVo.isRepayPart) "继续还款" else "立即还款"
        
        CellBottomActionCard(
            false,
            onClick = {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(vo))

                vm.trackCardBill("卡片管理页_%s_右下角_%s", vo, buttonText, vo.myCardBillRespVo?.billDataType)
            },
            color = colorStyle.textColor
        ) {
            Text(text = buttonText, color = colorStyle.textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Card body for billDataType 1, a suspected overdue bill. It is not a ColumnScope extension, so it
 * takes the scope as a parameter and enters it with with(scope) to reach weight.
 */
@Composable
fun ItemOverdueCard(scope: ColumnScope, vm: CardManagementVM, newCardVo: NewCardVo, myCardBillVo: MyCardBillVo, style: BillStyle) {
    Row(
        Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        CellTopStartContent(newCardVo)
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // Worked example: repayDayToNow of 3 gives "疑似逾期3天". A null value drops the whole
            // suffix and leaves "疑似逾期".
            Text(
                "疑似逾期${myCardBillVo.repayDayToNow?.toInt()?.toString()?.plus("天") ?: ""}", color = AppTheme.colors.textPrimary, fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                "还款日：${myCardBillVo.repayDayShow}",
                color = Color.Black.copy(alpha = 0.38f), fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
    ItemCardDivider(style.dividerColor)
    Row(
        with(scope) { Modifier.padding(start = 16.dp, end = 18.dp).weight(1f) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            "逾期未还：",
            color = AppTheme.colors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // A known amount shows leftRepayMoney, the unpaid remainder, rather than billMoney. With
        // weight 100 against the spacer's weight 1, the amount gets 100 of every 101 parts of the
        // spare width, and the button stays at the right end.
        if (myCardBillVo.isKnownBillMoney) {
            Text(
                myCardBillVo.leftRepayMoney.formatWithPlaceholder(),
                Modifier.weight(100f),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.din_medium))
            )
        } else {
            val color = AppTheme.colors.textSecondary
            Text(
                text = "设置逾期金额",
                modifier = Modifier
                    .alpha(0.3f)
                    .composed {
                        // The interaction source is remembered in the outer composed block and
                        // shared by the clickable and the alpha modifier. autoPressAlpha can
                        // therefore follow the press state of the same click.
                        val interactionSource = remember { MutableInteractionSource() }
                        composed {
                            // Debounced click without ripple, shares the interaction source with the alpha feedback
                            var lastClickMs by remember { mutableStateOf(0L) }
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true
                            ) {
                                // Worked example: with clicks at 1000 ms and 1200 ms, the second
                                // is ignored because 200 is below 300. lastClickMs stays at 1000,
                                // so a click at 1350 ms goes through. Because the start value is
                                // 0, the first click always passes.
                                val now = System.currentTimeMillis()
                                if (now - lastClickMs >= 300L) {
                                    lastClickMs = now
                                    vm.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
                                }
                            }
                        }.then(Modifier.alpha(interactionSource.autoPressAlpha()))
                    },
                color = color,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // The overdue card always uses the fixed label "立即还款", both on the button and in tracking,
        // whatever isRepayPart holds.
        CellBottomActionCard(false, style.textColor, {
            vm.showDialog(CardManagementVM.DialogType.RepayDialog(newCardVo))
            vm.trackCardBill("卡片管理页_%s_右下角_%s", newCardVo, "立即还款", newCardVo.myCardBillRespVo?.billDataType)
        }) {
            Text("立即还款", color = style.textColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Card item with the pending bill on top and the repaid amount of the last bill below.
 */
@Composable
fun ColumnScope.ItemRepaidAndPendingBillCard(
    vm: CardManagementVM,
    newCardVo: NewCardVo,
    billVo: MyCardBillVo,
    billStyle: BillStyle
) {
    // Top row: card identity on the left and, through CellTopPendingBill, the days until the next
    // bill is issued on the right.
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CellTopStartContent(newCardVo)
        CellTopPendingBill(billVo)
    }

    ItemCardDivider(billStyle.dividerColor)

    // ── 底部区域 ──
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1F),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a last bill, the bottom row describes that bill. If its repay day is still ahead it
        // counts as the current period ("本期已还"); otherwise it counts as the previous period
        // ("上期已还").
        if (billVo.lastBillRespVo != null) {
            if (billVo.lastBillRespVo.repayDayIsFuture) {
                if (billVo.lastBillRespVo.isKnownBillMoney) {
                    Text(
                        text = "本期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = billVo.lastBillRespVo.billMoney.formatWithPlaceholder(),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.din_medium)),
                    )
                } else {
                    Text(
                        text = "本期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The current period's amount is unknown, so the amount is replaced by a
                    // dimmed prompt that opens the set-amount dialog for this card.
                    Text(
                        text = "设置账单金额",
                        modifier = Modifier
                            .alpha(0.3f)
                            .alphaClick {
                                vm.showDialog(
                                    CardManagementVM.DialogType.SetBillDialogType(newCardVo)
                                )
                            },
                        color = AppTheme.colors.textPrimary,
                        fontSize = 12.sp,
                    )
                }
            } else {
                if (billVo.lastBillRespVo.isKnownBillMoney) {
                    Text(
                        text = "上期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = billVo.lastBillRespVo.billMoney.formatWithPlaceholder(),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.din_medium)),
                    )
                } else {
                    // The previous period has no known amount, so only a settled notice is shown
                    // and no prompt is offered.
                    Text(
                        text = "上期账单已结清",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

        } else {
            // Without a last bill, showRepayPart = false makes the cell show the full bill amount,
            // never the partly repaid remainder.
            CellBottomShowBillMoney(
                vm,
                newCard = newCardVo,
                bill = billVo,
                false,
            )
        }

        // The filling spacer pushes the optional badge to the right edge.
        Spacer(modifier = Modifier.weight(1F, true))

        // The settled badge appears only when the last bill's repay day is still ahead, matching
        // the "本期已还" branch above. Tapping it opens the repay dialog without a tracking call.
        if (billVo.lastBillRespVo != null && billVo.lastBillRespVo.repayDayIsFuture) {
            CellBottomActionCard(
                false,
                color = billStyle.textColor,
                onClick = {
                    vm.showDialog(
                        CardManagementVM.DialogType.RepayDialog(newCardVo)
                    )
                },
                content = { SettledBadgeRow() },
            )
        }
    }
}

// region 账单异常
/**
 * 还款日未知：待还款的异常卡片
 */
@Composable
private fun ColumnScope.ItemRepayDayUnknownCard(
    vm: CardManagementVM,
    item: NewCardVo,
    bill: MyCardBillVo,
    style: BillStyle
) {
    // Card body for billDataType 3. Unlike type 7, the bottom row shows the amount when it is
    // known, because showBillMoney keeps its default of true.
    Row(
        Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CellTopStartContent(item)
        CellTopUnknownRepayDay()
    }
    ItemCardDivider(style.dividerColor)
    Row(
        Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CellBottomShowBillMoney(vm, item, bill)
        Spacer(modifier = Modifier.weight(1f))
        // 部分还款后显示“继续还款”
        val actionText = if (bill.isRepayPart) "继续还款" else "立即还款"
        CellBottomActionCard(
            false,
            style.textColor,
            {
                vm.showDialog(
                    CardManagementVM.DialogType.RepayDialog(item)
                )
                vm.trackCardBill(
                    "卡片管理页_%s_右下角_%s",
                    item,
                    actionText,
                    item.myCardBillRespVo?.billDataType
                )
            }
        ) {
            Text(
                text = actionText,
                color = style.textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
// endregion

// region 添加更多卡片
@Composable
internal fun AddMoreCard(onClick: () -> Unit) {
    // The clip comes before the click handler and the background, so both the ripple and the fill
    // stay inside the 12dp rounded corners.
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .rippleClickable(onClick = onClick)
            .background(AppTheme.colors.cardBackground)
            .padding(start = 16.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "添加更多账单卡片",
            color = AppTheme.colors.labelText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(IconResources.arrowRightIcon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.labelText)
        )
    }
}
// endregion

// region 还款天数文字
/**
 * 还款天数文字，今天及两天内高亮显示
 */
@Stable
fun MyCardBillVo.buildRepayDayText(): AnnotatedString = buildAnnotatedString {
    // Worked example: null gives "--内还款", 0 gives "今天还款" and 2 gives "2天内还款", with the last two in
    // the overdue colour. A value of 5 gives a plain "5天内还款".
    val days = repayDayToNow
    if (days == null) {
        append("--内")
    } else if (days == 0) {
        withStyle(SpanStyle(color = AppColors.overdue)) {
            append("今天")
        }
    } else if (days <= 2) {
        withStyle(SpanStyle(color = AppColors.overdue)) {
            append("${days}天内")
        }
    } else {
        append("${days}天内")
    }
    append("还款")
}
// endregion

@Composable
internal fun CardManagementContent(vm: CardManagementVM) {
    // Reads the same state flow as the root screen, so the list and the set-amount dialog
    // recompose on each state change.
    val uiState = vm.stateFlow.collectAsState()
    LazyColumn(
        modifier = Modifier.navigationBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 40.dp)
    ) {
        // One ItemCard per entry in cardVoList; an entry without a bill draws nothing, as ItemCard
        // returns early.
        items(getUiState(uiState).cardVoList) { cardVo ->
            ItemCard(vm = vm, newCardVo = cardVo)
        }
        item {
            // AddCardItem returns a function that is invoked with the lazy item scope to draw the
            // trailing add entry.
            AddCardItem(vm = vm)(this)
        }
    }
    val dialogType = getUiState(uiState).dialogType
    // Only this dialog type is shown as a window Dialog; the repay types use the bottom sheet
    // instead. Because dismissOnClickOutside is false, only back or the dialog's own buttons close
    // it, and each path resets the type to NoDialog.
    if (dialogType is SetBillDialogType) {
        Dialog(
            onDismissRequest = { vm.showDialog(NoDialog) },
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
        ) {
            val cardVo = dialogType.newCardVo
            // While the last bill's repay day is still ahead, that bill stands in for the current one
            val billVo = cardVo.myCardBillRespVo!!.let {
                if (it.lastBillRespVo?.repayDayIsFuture == true) {
                    it.lastBillCompatCurrentBillVo
                } else {
                    it
                }
            }
            val billMoney = billVo.billMoney
            // The pair holds the text shown in the field and the parsed amount that is saved. It
            // is remembered inside the Dialog's content, so edits persist across recompositions
            // while the dialog stays open.
            var amountState by remember {
                mutableStateOf(
                    if (billVo.isKnownBillMoney) {
                        // A known amount starts with its formatted text and value, with null read
                        // as zero. An unknown amount starts with an empty field and zero.
                        billMoney.formatWithPlaceholder() to (billMoney ?: BigDecimal.ZERO)
                    } else {
                        "" to BigDecimal.ZERO
                    }
                )
            }
            val billMonth = billVo.billMonth
            // Worked example: a billMonth of 5 gives the hint "请输入5月账单金额".
            val inputTitle = "请输入${billMonth}月账单金额"
            SetBillDialogContent(
                title = if (billVo.isKnownBillMoney) "修改账单金额" else "设置账单金额",
                value = amountState.first,
                icon = cardVo.showLogo,
                subTitle = cardVo.nameWithNum.ifEmpty { cardVo.showBillName },
                hint = inputTitle,
                compact = cardVo.isCreditCard,
                onBillValueChange = { input: String ->
                    amountState = input to (input.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                },
                onSaveClick = {
                    vm.updateBillMoney(cardVo.cardType, billVo, amountState.second)
                    vm.showDialog(NoDialog)
                },
                onAutoRefreshClick = {},
                onCloseDialog = {
                    vm.showDialog(NoDialog)
                }
            )
        }
    }
}

fun getUiState(uiState: State<CardManagementUiState>) = uiState.value

@Composable
internal fun CardManagementEmptyContent(vm: CardManagementVM) {
    // verticalScroll lets the image, texts and button scroll when the screen is too short to fit
    // them.
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.pageBackground)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.pic_manage_empty),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 61.dp)
                .size(width = 268.8.dp, height = 145.6.dp)
        )
        Text(text = "暂无账单卡片", color = AppTheme.colors.primaryText, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(text = "试试我们的账单管理功能吧", modifier = Modifier.padding(top = 8.dp), color = ThemeColors.secondaryText(), fontSize = 12.sp)
        Text(text = "智能管理多种类账单，及时提醒，拒绝逾期", color = ThemeColors.secondaryText(), fontSize = 12.sp)
        // Because padding(40.dp) comes before height(44.dp), the 40dp inset lies outside the 44dp
        // gradient box on every side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(40.dp)
                .height(44.dp)
                .background(
                    brush = Brush.horizontalGradient(colors = listOf(ThemeColors.gradientStart(), ThemeColors.gradientEnd())),
                    shape = RoundedCornerShape(6.dp)
                )
                // Throttled click (300 ms) whose alpha follows the press state
                .composed {
                    val interactionSource = remember { MutableInteractionSource() }
                    composed {
                        var lastClickTime by remember { mutableStateOf(0L) }
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true
                        ) {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 300L) {
                                lastClickTime = now
                                // A click that passes the same 300 ms throttle used on the overdue
                                // card sends Event.Idle to the view model.
                                vm.dispatchEvent(CardManagementVM.Event.Idle)
                            }
                        }
                    }.then(Modifier.alpha(autoPressAlpha(interactionSource)))
                },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "立即添加", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Reads the current [CardManagementUiState] held by this state.
 */
fun State<CardManagementUiState>.read(): CardManagementUiState = value

/**
 * Reads the current [AdOperationInfo.Config] held by this state.
 */
fun MutableState<AdOperationInfo.Config>.readConfig(): AdOperationInfo.Config = value

/**
 * Writes [config] into this state.
 */
fun MutableState<AdOperationInfo.Config>.write(config: AdOperationInfo.Config) {
    value = config
}

/**
 * Bottom action of a card cell: shows an "updating" text while [loading], otherwise a white
 * rounded button wrapping [content] that is clickable only when [onClick] is set.
 */
@Composable
fun CellBottomActionCard(
    loading: Boolean,
    color: Color,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit) {
    // While loading, the button is replaced by the "更新中..." text in the given colour. Every call
    // in this screen passes false, so the button is what is shown.
    if (loading) {
        Text(text = "更新中...", color = color, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    } else {
        Box(
            modifier = Modifier
                .height(24.dp)
                .background(Color.White, CircleShape)
                .padding(horizontal = 9.dp)
                .alphaClick(enabled = onClick != null, onClick = onClick),
            contentAlignment = Alignment.Center
        ) { content() }
    }
}

/**
 * Shows the bill amount of the current period, or the remaining unpaid amount when the bill is
 * partly repaid; without a known amount, offers an action to set it.
 */
@Composable
fun CellBottomShowBillMoney(
    viewModel: CardManagementVM,
    newCard: NewCardVo,
    bill: MyCardBillVo,
    showRepayPart: Boolean = true,
    showBillMoney: Boolean = true
) {
    // The amount is shown only when the caller allows it and the bill's amount is known; otherwise
    // the else branch offers a prompt to set it.
    if (showBillMoney && bill.isKnownBillMoney) {
        var color = AppTheme.colors.primaryText
        // Worked example: with showRepayPart true and a partly repaid bill, the cell shows
        // "本期剩余未还：" with leftRepayMoney in the highlight colour. Otherwise it shows "本期账单：" with
        // the full billMoney in the primary colour. The label colour never changes.
        val pair = if (showRepayPart && bill.isRepayPart) {
            color = ThemeColors.highlight
            "本期剩余未还：" to bill.leftRepayMoney.formatWithPlaceholder()
        } else {
            "本期账单：" to bill.billMoney.formatWithPlaceholder()
        }
        Text(
            text = pair.first,
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = pair.second,
            color = color,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.din_medium))
        )
    } else {
        // This branch runs when showBillMoney is false or the amount is unknown. The dimmed prompt
        // opens the set-amount dialog for this card.
        Text(
            text = "本期账单：",
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "设置账单金额",
            modifier = Modifier
                .alpha(0.3f)
                .alphaClick { viewModel.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCard)) },
            color = AppTheme.colors.primaryText,
            fontSize = 12.sp
        )
    }
}

/**
 * Shows when the pending bill will be issued and its bill day.
 */
@Composable
fun CellTopPendingBill(bill: MyCardBillVo) {
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        // Worked example: null gives "--后出账单", 0 gives "今日出账单" and 3 gives "3天后出账单".
        val billDayToNow = bill.billDayToNow
        val day = when {
            billDayToNow == null -> "--后"
            billDayToNow == 0 -> "今日"
            else -> "${bill.billDayToNow}天后"
        }
        Text(
            text = "${day}出账单",
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "账单日：${bill.billDayShow}",
            modifier = Modifier.padding(top = 2.dp),
            color = Color.Black.copy(alpha = 0.38f),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun RowScope.CellTopStartContent(vo: NewCardVo) {
    // The 29dp logo sits before a weighted text column, so the column takes the width that the
    // right-hand cell leaves over.
    Image(
        painter = ImagePainters.rememberPainter(vo.showLogo),
        contentDescription = null,
        modifier = Modifier.size(29.dp)
    )
    Column(
        modifier = Modifier
            .padding(start = 6.dp)
            .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Worked example: for cardType 2 with loanType 1, name "A" and sub name "B", the title
        // becomes "B" and the sub line becomes "A". With a null name and an empty sub name, the
        // title falls back to showBillName.
        var showText = vo.showBillName
        var showSubText = vo.showSubName
        // For loan type 1 of card type 2 the card name is the title; a sub name, if present, swaps with it
        if (vo.cardType == 2) {
            if (vo.loanType == 1) {
                showText = vo.name ?: ""
                if (showText.isEmpty()) {
                    showText = vo.showBillName
                }
                if (showSubText.isNotEmpty()) {
                    val name = vo.name
                    showText = showSubText
                    showSubText = name ?: ""
                }
            }
        }
        // The second line is shown only when there is a sub text or a card number.
        val showDesc = showSubText.isNotEmpty() || vo.cardNo.isNullOrEmpty().not()
        Text(
            text = showText,
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        if (showDesc) {
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically) {
                if (showSubText.isNullOrEmpty().not()){
                    Text(
                        text = showSubText,
                        color = Color.Black.copy(alpha = 0.38f),
                        fontSize = 12.sp
                    )
                }
                // The thin vertical divider appears only when both the sub text and the card
                // number are shown, so it always sits between two texts.
                if (showSubText.isNullOrEmpty().not() && vo.cardNo.isNullOrEmpty().not()) {
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .width(0.5.dp)
                            .height(8.dp)
                            .background(Color.Black.copy(alpha = 0.2f))
                    )
                }
                val cardNo = vo.cardNo
                if (cardNo.isNullOrEmpty().not()) {
                    Text(
                        text = cardNo.orEmpty(),
                        color = Color.Black.copy(alpha = 0.38f),
                        fontSize = 12.sp
                    )
                }
            }

        }
    }
}

/**
 * 还款日未知单元格
 */
@Composable
private fun CellTopUnknownRepayDay() {
    // Placeholder for cards whose repay day is unknown. It mirrors the two-line layout of the
    // dated cells but shows dashes in both lines.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = "--天内还款",
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "还款日：--",
            modifier = Modifier.padding(top = 2.dp),
            color = Color.Black.copy(alpha = 0.38f),
            fontSize = 12.sp,
        )
    }
}

@Composable
fun DialogContent(vm: CardManagementVM) {
    // Only the repay and part-repay types draw here. Every other type, including NoDialog and the
    // set-amount type, falls to the empty else branch.
    val uiState = vm.stateFlow.collectAsState().value
    when (val dialog = uiState.dialogType) {
        is CardManagementVM.DialogType.RepayDialog -> {
            val cardVo = dialog.newCardVo
            // Both sheet types act on lastBillCompatCurrentBillVo rather than on the bill object
            // itself.
            val bill = cardVo.myCardBillRespVo!!.lastBillCompatCurrentBillVo
            // Each click event name is this prefix plus the label the dialog passes in as it;
            // closing uses the fixed suffix "关闭".
            val eventName = "还款浮层_${cardVo.billTypeName}_"
            RepayBottomDialog(
                isHaveRepaidHistory = bill.isRepaid,
                showPartRepay = bill.isRepayPart,
                showExtendRepay = cardVo.isCreditCard,
                showRefresh = !bill.repayDayIsFuture,
                onRepayClick = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.saveRepayAll(cardVo.cardType, bill)
                },
                onPartRepayClick = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.showDialog(CardManagementVM.DialogType.PartRepayDialog(cardVo))
                },
                onRefreshClick = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.onAddCard()
                },
                onExtendRepayClick = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.setBillState(cardVo.cardType, bill)
                },
                onClose = {
                    EventTracker.click(eventName + "关闭")
                        .page("卡片管理页")
                        .report()
                    vm.showDialog(CardManagementVM.DialogType.NoDialog)
                }
            )
            EventReportEffect(key = vm.hashCode()) {
                EventTracker.expose(eventName + "浏览")
                    .page("卡片管理页")
                    .report()
            }
        }
        is CardManagementVM.DialogType.PartRepayDialog -> {
            // This value is remembered inside this branch, so it is forgotten when the dialog type
            // changes away from PartRepayDialog. Reopening the sheet starts with an empty amount.
            var selectedText by remember { mutableStateOf("") } // Amount typed on the keypad
            val cardVo = dialog.newCardVo
            val bill = cardVo.myCardBillRespVo!!.lastBillCompatCurrentBillVo
            val eventName = "部分还款浮层_${cardVo.billTypeName}_"

            RepayPartBottomDialog(
                onKeyPress = { str ->
                    var str = str
                    if (str == "C") {
                        selectedText = ""
                    } else {
                        str = selectedText + str
                        if (DecimalInputs.isValidAmount(str)) {
                            selectedText = str
                        }
                    }
                },
                onConfirm = {
                    EventTracker.click(eventName + "保存")
                        .page("卡片管理页")
                        .report()
                    vm.savePartRepay(cardVo.cardType, bill, selectedText)
                },
                onCancel = {
                    EventTracker.click(eventName + "关闭")
                        .page("卡片管理页")
                        .report()
                    vm.showDialog(CardManagementVM.DialogType.NoDialog)
                },
                inputValue = selectedText
            )
            EventReportEffect(key = vm.hashCode()) {
                EventTracker.expose(eventName + "浏览")
                    .page("卡片管理页")
                    .report()
            }
        }
        else -> {}
    }
}

@Composable
fun ItemCard(vm: CardManagementVM, newCardVo: NewCardVo) {
    // A card without a bill returns before any layout, so it takes no space in the list.
    val bill = newCardVo.myCardBillRespVo ?: return
    // The style is remembered per card object and recomputed only when newCardVo changes.
    val style by remember(newCardVo) { mutableStateOf(newCardVo.billStyle) }
    // The 10dp bottom padding comes first, so the gap lies outside both the click area and the
    // gradient. The card body is a fixed 112dp high, which the item layouts split into a 67dp top
    // row, a 4.5dp divider and a 40.5dp bottom row.
    val modifier = Modifier
        .padding(bottom = 10.dp)
        .noRippleClickable {
            vm.dispatchEvent(CardManagementVM.Event.NavCardDetail(newCardVo))
        }
        .fillMaxWidth()
        .height(112.dp)
        .background(
            brush = Brush.horizontalGradient(style.gradientBgColors),
            shape = RoundedCornerShape(12.dp)
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Card layout depends on the bill data type reported by the server
        when (bill.billDataType) {
            1 -> {
                ItemOverdueCard(this, vm, newCardVo, bill, style)
            }

            2 -> ItemNeedRepayCard(vm, newCardVo, bill, style)
            3 -> ItemRepayDayUnknownCard(vm, newCardVo, bill, style)
            4 -> ItemPendingBillCard(vm, newCardVo, bill, style)
            5 -> ItemRepaidAndPendingBillCard(vm, newCardVo, bill, style)
            6 -> ItemCurrentRepaidCard(this, vm, newCardVo, bill, style)
            7 -> ItemHistoryAllUnknownCard(vm, newCardVo, bill, style)
        }
    }
}

@Composable
fun ItemCardDivider(color: Color) {
    // The 4dp top padding plus the 0.5dp line gives 4.5dp of height. The line uses the given
    // colour at 20% alpha and is inset 12dp on both sides.
    Spacer(
        modifier = Modifier
            .padding(start = 12.dp, top = 4.dp, end = 12.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color.copy(alpha = 0.2f))
    )
}

/**
 * Card body for billDataType 6, a current bill already settled. Like the overdue card, it takes
 * the ColumnScope explicitly to weight the bottom row.
 */
@Composable
fun ItemCurrentRepaidCard(
    scope: ColumnScope,
    vm: CardManagementVM,
    newCardVo: NewCardVo,
    myCardBillVo: MyCardBillVo,
    style: BillStyle,
) {
    //顶部内容
    Row(
        modifier = Modifier
            .padding(
                start = 12.dp,
                end = 18.dp,
            )
            .height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        CellTopStartContent(newCardVo)
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = "本期已结清",
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "还款日：${myCardBillVo.repayDayShow}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.Black.copy(alpha = 0.38f),
                fontSize = 12.sp
            )
        }
    }
    ItemCardDivider(style.dividerColor)
    //底部内容
    Row(
        modifier = with(scope) {
            Modifier
                .padding(start = 16.dp, end = 18.dp)
                .weight(1f)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "本期账单：",
            color = AppTheme.colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // A known amount shows the full billMoney. An unknown amount shows a dimmed prompt whose
        // click opens the set-amount dialog and reports a tracking event.
        if (myCardBillVo.isKnownBillMoney) {
            Text(
                modifier = Modifier,
                text = myCardBillVo.billMoney.formatWithPlaceholder(),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.din_medium)),
            )
        } else {
            Text(
                modifier = Modifier
                    .alpha(0.3f)
                    .alphaClick {
                        vm.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
                        vm.trackCardBill(
                            "卡片管理页_%s_自定义账单金额_%s",
                            newCardVo,
                            "设置账单金额",
                            myCardBillVo.billDataType
                        )
                    },
                text = "设置账单金额",
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp
            )
        }
        Spacer(
            modifier = Modifier.weight(1.0f)
        )
        // The button opens the repay dialog. The tracked label is the fixed "已结清", while the
        // button shows "去还款".
        CellBottomActionCard(
            false,
            style.textColor,
            {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(newCardVo))
                vm.trackCardBill("卡片管理页_%s_右下角_%s", newCardVo, "已结清", newCardVo.myCardBillRespVo?.billDataType)
            },
        ) {
            Text(text = "去还款")
        }
    }
}

// Pending bill card: card info with the days until the next bill, a divider,
// and the bottom row with the bill amount.
@Composable
fun ColumnScope.ItemPendingBillCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, billStyle: BillStyle) {
    // Card body for billDataType 4, a bill not yet issued. The top shows the days until the bill
    // day, and the bottom shows only the amount, with no action button.
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CellTopStartContent(vo)
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // This uses the same day mapping as CellTopPendingBill, for example 0 gives "今日出账单",
            // but with the titleText colour.
            Text(
                text = (if (billVo.billDayToNow == null) {
                    "--后"
                } else if (billVo.billDayToNow == 0) {
                    "今日"
                } else {
                    billVo.billDayToNow.toString() + "天后"
                }) + "出账单",
                color = AppTheme.colors.titleText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "账单日：" + billVo.billDayShow,
                modifier = Modifier.padding(top = 2.dp),
                color = Color.Black.copy(alpha = 0.38f),
                fontSize = 12.sp
            )
        }
    }
    ItemCardDivider(billStyle.dividerColor)
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With showRepayPart false, the cell shows the full bill amount when known, or the
        // set-amount prompt when not.
        CellBottomShowBillMoney(vm,vo,billVo, false)
        Spacer(modifier = Modifier.weight(1f))
    }
}
