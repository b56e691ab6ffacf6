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
import com.cymevik.repayment.compose.ext.alphaClick

// Root screen composable of the card management screen. It lays out the scaffold with its top bar,
// the body area with the card list or empty state, and the animated footer, and it also launches
// the side effects that follow the dialog state.
@Composable
fun CardManagementScreen(vm: CardManagementVM) {
    val stateFlowCollectAsState = vm.stateFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val appConfig = remember {
        mutableStateOf<AppConfig?>(null)
    }
    // Starts hidden, so no enter animation plays on first composition.
    val bottomState = remember {
        MutableTransitionState(false)
    }

    // BottomStart pins the footer to the bottom edge.
    Box(Modifier.fillMaxSize(), Alignment.BottomStart) {
        Scaffold(topBar = {
            AppTopBar(
                title = "卡片管理",
                leadingicon = { CardManagementIconContent(stateFlowCollectAsState, vm) },
                trailingicon = { CardIconContent(appConfig, vm) },
                backgroundColor = AppTheme.colors.topBarBackground,
                titleCentered = true,
                applyStatusBarPadding = true
            )
        }) { p ->

            Box(Modifier.padding(p), Alignment.TopStart) {
                // Nothing is drawn in the body while loading.
                if (!cardManagementStateEntry(stateFlowCollectAsState).loading) {
                    if (cardManagementStateEntry(stateFlowCollectAsState).cardVoList.isEmpty()) {
                        cardManagementVmRefreshEntry(vm)
                    } else {
                        cardManagementVmEntry(vm)
                    }
                }
            }
        }
        // Follows targetState rather than currentState, so the scrim appears as soon as a dialog
        // opens and goes as soon as it closes, while the footer is still sliding.
        if (bottomState.targetState) {
            // Dimmed scrim behind the footer
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(color = Color(0xAA000000))
                    .noRippleClickable {
                        // Dismissing changes dialogType, which the LaunchedEffect below turns into
                        // hiding the footer.
                        vm.dismissDialog()
                    }
            )
        }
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
            Column(
                Modifier
                    .navigationBarsPadding(),
                Arrangement.Top,
                Alignment.Start
            ) {
                cardManagementFooterEntry(vm)
            }
        }
    }

    // Reruns whenever dialogType changes: any dialog other than NoDialog slides the footer in, and
    // NoDialog slides it out.
    LaunchedEffect(readCardState(stateFlowCollectAsState).dialogType) {
        bottomState.targetState =
            cardManagementStateEntry(stateFlowCollectAsState).dialogType != CardManagementVM.DialogType.NoDialog
    }

    SideEffect {
        coroutineScope.launch {
            keyEntry(appConfig)
        }
    }
    ScreenEffect()
}

/**
 * Card variant for a bill whose repay day is unknown. It has the same layout and repay action as
 * the need-repay card, but with a placeholder repay-day cell.
 */
@Composable
private fun ColumnScope.ItemHistoryAllUnknownCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, colorStyle: BillStyle) {
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(vo)
        cellTopUnknownRepayDay()
    }
    itemCardDivider(colorStyle.dividerColor)
    // weight(1f) makes this row take the column height left after the 67dp top row and the
    // divider.
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 18.dp).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // showAmount = false hides the bill amount here, unlike the need-repay card, which uses
        // the default.
        cellBottomShowBillMoney(vm, vo, billVo, showAmount = false)
        // The weighted spacer pushes the action button to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The same label string goes to the tracking call, so the logged event matches the text
        // the user tapped.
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
 * Card variant for a bill due for repayment, showing the repay-day text and the repay date.
 */
@Composable
private fun ColumnScope.ItemNeedRepayCard(vm: CardManagementVM, vo: NewCardVo, billVo: MyCardBillVo, colorStyle: BillStyle) {
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(vo)
        // IntrinsicSize.Max sizes the column to its widest text, so both lines stay right-aligned
        // to the same edge.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = buildRepayDayText(billVo),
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
    itemCardDivider(colorStyle.dividerColor)
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 18.dp).weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellBottomShowBillMoney(vm, vo, billVo)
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

@Composable
fun ItemOverdueCard(scope: ColumnScope, vm: CardManagementVM, newCardVo: NewCardVo, myCardBillVo: MyCardBillVo, style: BillStyle) {
    Row(
        Modifier.padding(start = 12.dp, end = 18.dp).height(67.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        cellTopStartContent(newCardVo)
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // When repayDayToNow is null, both the day count and its unit are omitted.
            Text(
                "疑似逾期${myCardBillVo.repayDayToNow?.toInt()?.toString()?.plus("天") ?: ""}", color = ColorTextPrimary, fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                "还款日：${myCardBillVo.repayDayShow}",
                color = Color.Black.copy(alpha = 0.38f), fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
    itemCardDivider(style.dividerColor)
    // weight is a ColumnScope extension, so the caller's scope is needed here. This row fills the
    // column height left after the top row and divider.
    Row(
        with(scope) { Modifier.padding(start = 16.dp, end = 18.dp).weight(1f) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            "逾期未还：",
            color = AppTheme.colors.textSecondary(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        if (myCardBillVo.isKnownBillMoney) {
            Text(
                myCardBillVo.leftRepayMoney.formatWithPlaceholder(),
                Modifier.weight(100f),
                color = ColorTextPrimary,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257))
            )
        } else {
            val color = AppTheme.colors.textSecondary()
            Text(
                text = "设置逾期金额",
                modifier = Modifier
                    .alpha(0.3f)
                    .composed {
                        // Remembered outside the inner composed block so that clickable and the
                        // pressed-alpha modifier share one source. That lets the press state drive
                        // the fade.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The nested composed block gives lastClickMs its own remembered state for
                        // this text's modifier.
                        composed {
                            // Debounced click without ripple, shares the interaction source with the alpha feedback
                            var lastClickMs by remember { mutableStateOf(0L) }
                            // indication = null removes the ripple. Press feedback comes only from
                            // the alpha chained after this modifier, on top of the fixed 0.3
                            // alpha.
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true
                            ) {
                                val now = System.currentTimeMillis()
                                // Clicks within 300 ms of the last accepted one are dropped.
                                // lastClickMs starts at 0, so the first click always passes.
                                if (now - lastClickMs >= 300L) {
                                    lastClickMs = now
                                    // The bill type is cached before the step handler runs for
                                    // this card.
                                    vm.setBillTypeCache(newCardVo.myAccount, myCardBillVo.billDataType)
                                    vm.handleCardBillStep(newCardVo)
                                }
                            }
                        }.then(Modifier.alpha(interactionSource.pressedAlpha()))
                    },
                color = color,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.weight(1f))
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
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        cellTopStartContent(newCardVo)
        CellTopPendingBill(billVo)
    }

    // The top row has a fixed 67dp height, and the bottom row fills the rest of the column through
    // weight(1F).
    itemCardDivider(billStyle.dividerColor)

    // ── 底部区域 ──
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1F),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (billVo.lastBillRespVo != null) {
            // A repay day still in the future means the last bill belongs to the current period,
            // so it is labelled as this period's repayment; otherwise it is labelled as the
            // previous period.
            if (billVo.lastBillRespVo.repayDayIsFuture) {
                if (billVo.lastBillRespVo.isKnownBillMoney()) {
                    Text(
                        text = "本期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = billVo.lastBillRespVo.billMoney.toMoneyString(),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    )
                } else {
                    Text(
                        text = "本期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // With no known amount for a current bill, this dimmed prompt opens the dialog
                    // that sets the bill amount for this card and bill.
                    Text(
                        text = "设置账单金额",
                        modifier = Modifier
                            .alpha(0.3f)
                            .alphaClick {
                                vm.showDialog(
                                    CardManagementVM.DialogType.SetBillMoneyDialog(
                                        newCardVo,
                                        billVo
                                    )
                                )
                            },
                        color = AppTheme.colors.textPrimary,
                        fontSize = 12.sp,
                    )
                }
            } else {
                if (billVo.lastBillRespVo.isKnownBillMoney()) {
                    Text(
                        text = "上期已还：",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = billVo.lastBillRespVo.billMoney.toMoneyString(),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    )
                } else {
                    // For a past repay day, an unknown amount shows the settled message rather
                    // than an amount prompt.
                    Text(
                        text = "上期账单已结清",
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

        } else {
            // With no last bill, the amount display is handed to the shared cell.
            CellBottomShowBillMoney(
                vm,
                newCardVo = newCardVo,
                billVo = billVo,
                false,
            )
        }

        // The weighted spacer with fill set to true pushes the action card to the row's end;
        // without it the card would sit right after the text.
        Spacer(modifier = Modifier.weight(1F, true))

        // The action card appears only in the same case as the "this period" labels: a last bill
        // exists and its repay day is in the future.
        if (billVo.lastBillRespVo != null && billVo.lastBillRespVo.repayDayIsFuture) {
            CellBottomActionCard(
                false,
                color = billStyle.textColor,
                onClick = {
                    vm.showDialog(
                        CardManagementVM.DialogType.RepayDialog(newCardVo)
                    )
                },
                content = CardManagementLambdas.instance.settledBadgeRow,
            )
        }
    }
}
