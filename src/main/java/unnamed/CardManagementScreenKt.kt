package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.rippleClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementUiState
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM.DialogType.NoDialog
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM.DialogType.SetBillDialog
import java.math.BigDecimal
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.alphaClick
import androidx.compose.foundation.layout.RowScope
import com.cymevik.repayment.compose.ext.noRippleClickable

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
    Row(
        Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        cellTopStartContent(item)
        CardTitleTrailing()
    }
    itemCardDivider(style.dividerColor)
    Row(
        Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CardBillInfo(vm, item, bill)
        // The spacer pushes the action button to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        // 部分还款后显示“继续还款”
        val actionText = if (bill.isRepayPart) "继续还款" else "立即还款"
        CardActionButton(
            false,
            style.actionColor,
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
                color = style.actionColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
// endregion

// region 添加更多卡片
@Composable
private fun AddMoreCard(onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .rippleClickable(onClick = onClick)
            .background(CardBackgroundColor)
            .padding(start = 16.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "添加更多账单卡片",
            color = LabelTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(AppIcons.addMoreIcon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(LabelTextColor)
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
    // For example, 0 gives "今天还款" and 5 gives "5天内还款"; null has no count, so it shows placeholder
    // dashes.
    val days = repayDayToNow
    if (days == null) {
        append("--内")
    } else if (days == 0) {
        withStyle(SpanStyle(color = WarningColor)) {
            append("今天")
        }
    } else if (days <= 2) {
        withStyle(SpanStyle(color = WarningColor)) {
            append("${days}天内")
        }
    } else {
        append("${days}天内")
    }
    // Every branch ends with the same suffix, so each branch only builds the day part.
    append("还款")
}
// endregion

@Composable
internal fun CardManagementContent(vm: CardManagementVM) {
    val uiState = vm.stateFlow.collectAsState()
    LazyColumn(
        modifier = Modifier.navigationBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 40.dp)
    ) {
        items(getUiState(uiState).cardVoList) { cardVo ->
            CardItem(vm = vm, cardVo = cardVo)
        }
        // The add-card entry is always the last row, even when the list is empty.
        item {
            AddCardItem(vm = vm)
        }
    }
    val dialogType = getUiState(uiState).dialogType
    // The smart cast here is what makes newCardVo readable below.
    if (dialogType is SetBillDialog) {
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
            val billMoney = billVo.getBillMoney()
            // Not keyed, so the value is set once when the dialog enters composition and user
            // edits survive recomposition. The pair holds the shown text and the parsed amount; an
            // unknown bill starts as empty text with zero.
            var amountState by remember {
                mutableStateOf(
                    if (billVo.isKnownBillMoney()) {
                        // A known bill with a null amount still submits zero unless the user edits
                        // it.
                        formatWithPlaceholder(billMoney) to (billMoney ?: BigDecimal.ZERO)
                    } else {
                        "" to BigDecimal.ZERO
                    }
                )
            }
            val billMonth = billVo.getBillMonth()
            val inputTitle = "请输入${billMonth}月账单金额"
            SetBillAmountDialog(
                title = if (billVo.isKnownBillMoney()) "修改账单金额" else "设置账单金额",
                amountText = amountState.first,
                showLogo = cardVo.showLogo,
                showBillName = cardVo.getNameWithNum().ifEmpty { cardVo.showBillName },
                inputTitle = inputTitle,
                isCreditCard = cardVo.isCreditCard(),
                onAmountChange = { input: String ->
                    amountState = buildAmountInputFilterDecimal(input)
                },
                onConfirm = {
                    vm.setBillMoney(cardVo, billMoney = amountState.second, frompage = "卡片管理页", dimension = billMonth)
                    vm.showDialog(NoDialog)
                },
                onInputClick = {},
                onDismiss = {
                    vm.showDialog(NoDialog)
                    vm.trackSetBillAmountCancel(frompage = "卡片管理页")
                }
            )
            CardSetBillAmountDialogAppear(vm.hashCode()) {
                SetBillTrackParams(frompage = "卡片管理页", type1 = "")
            }
        }
    }
}

fun getUiState(uiState: State<CardManagementUiState>) = uiState.value

@Composable
internal fun CardManagementEmptyContent(vm: CardManagementVM) {
    Column(
        modifier = Modifier
            .background(color = Theme.colors.pageBackground())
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
        Text(text = "暂无账单卡片", color = Theme.colors.primaryText(), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(text = "试试我们的账单管理功能吧", modifier = Modifier.padding(top = 8.dp), color = ThemeColors.secondaryText(), fontSize = 12.sp)
        Text(text = "智能管理多种类账单，及时提醒，拒绝逾期", color = ThemeColors.secondaryText(), fontSize = 12.sp)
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
                    // Remembered outside the inner composed so that clickable and pressAlpha share
                    // one source; the alpha reacts to presses only through it.
                    val interactionSource = remember { MutableInteractionSource() }
                    composed {
                        var lastClickTime by remember { mutableStateOf(0L) }
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true
                        ) {
                            val now = System.currentTimeMillis()
                            // Clicks within 300 ms of the last accepted one are dropped.
                            // lastClickTime starts at 0, so the first click always passes. With a
                            // click accepted at t, one at t+200 is ignored and one at t+300 opens
                            // the add-card flow.
                            if (now - lastClickTime >= 300L) {
                                lastClickTime = now
                                vm.openAddCard(pageFrom = "卡片管理", flow = "")
                            }
                        }
                    }.then(Modifier.alpha(pressAlpha(interactionSource)))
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
    // While loading, neither content nor onClick is shown, so the action cannot be triggered.
    if (loading) {
        Text(text = "更新中...", color = color, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    } else {
        // With onClick null, alphaClick is disabled and the button shows as static.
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
    // When showBillMoney is false, this falls to the else branch, so the set-amount action shows
    // even if the bill amount is known.
    if (showBillMoney && bill.isKnownBillMoney) {
        var color = AppTheme.colors.primaryText
        // Only the partly repaid case switches the amount colour to HighlightColor. The label
        // keeps primaryText in both cases.
        val pair = if (showRepayPart && bill.isRepayPart) {
            color = HighlightColor
            "本期剩余未还：" to bill.leftRepayMoney.format()
        } else {
            "本期账单：" to bill.billMoney.format()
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
            fontFamily = FontFamily(Font(2131296257))
        )
    } else {
        Text(
            text = "本期账单：",
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The set-amount action is dimmed to 0.3 alpha but stays clickable.
        Text(
            text = "设置账单金额",
            modifier = Modifier
                .alpha(0.3f)
                .alphaClick { viewModel.onActionSetBillMoney(newCard, bill) },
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
    // IntrinsicSize.Max sizes the column to its widest line, so both lines right-align to the same
    // edge.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        val billDayToNow = bill.billDayToNow
        // A null day count shows the "--" placeholder and zero reads as today. Any other count n
        // gives "n天后", e.g. 3 shows "3天后出账单".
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
    Image(
        painter = UrlPainter.rememberPainter(vo.showLogo),
        contentDescription = null,
        modifier = Modifier.size(29.dp)
    )
    // weight(1f) fills the space left in the row after the 29dp logo.
    Column(
        modifier = Modifier
            .padding(start = 6.dp)
            .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        var showText = vo.showBillName
        var showSubText = vo.showSubName
        // For loan type 1 of card type 2 the card name is the title; a sub name, if present, swaps with it
        if (vo.cardType == 2) {
            if (vo.loanType == 1) {
                // A null or empty name falls back to showBillName as the title.
                showText = vo.name ?: ""
                if (showText.isEmpty()) {
                    showText = vo.showBillName
                }
                if (showSubText.isNotEmpty()) {
                    // Captured before the swap so the sub line gets the card name. Example: name
                    // "A", showSubName "B" shows title "B" over "A". With name null, the title is
                    // "B", the sub line is empty, and the showBillName fallback is lost.
                    val name = vo.name
                    showText = showSubText
                    showSubText = name ?: ""
                }
            }
        }
        // The second line is built only when it has something to show. This avoids an empty row
        // that still adds 2dp of top padding.
        val showDesc = showSubText.isNotEmpty() || vo.cardNo.isNullOrEmpty().not()
        Text(
            text = showText,
            color = VMTheme.color.primaryText(),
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
                // The thin divider appears only between two present pieces, never beside a lone
                // sub name or card number.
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
    // IntrinsicSize.Max sizes the column to its widest line, so both lines end-align together.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = "--天内还款",
            color = VMTheme.color.primaryText(),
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
    val uiState = vm.uiState.collectAsState().value
    when (val dialog = uiState.dialogType) {
        is CardManagementVM.DialogType.RepayDialog -> {
            val cardVo = dialog.newCardVo
            // The `!!` throws if the card has no bill response, so a RepayDialog must only be
            // shown for a card whose myCardBillRespVo is set.
            val bill = cardVo.myCardBillRespVo!!.lastBillCompatCurrentBillVo
            val eventName = "还款浮层_${cardVo.billTypeName}_"
            // Each click event name is this dialog's prefix followed by the label the dialog
            // passes as `it`.
            RepayDialogs.RepayBottomDialog(
                isRepaid = bill.isRepaid,
                isInRepaydayPeriod = bill.isRepayPart,
                isCredit = cardVo.isCreditCard,
                isNotMonthPreRepay = !bill.repayDayIsFuture,
                onClickModifyRepayDate = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.repayBill(cardVo.cardType, bill)
                },
                onClickPartlyRepay = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.showDialog(CardManagementVM.DialogType.PartRepayDialog(cardVo))
                },
                onClickReloadBill = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.onAddCard()
                },
                onClickSetInstallment = {
                    EventTracker.click(eventName + it)
                        .page("卡片管理页")
                        .report()
                    vm.setBill(cardVo.cardType, bill)
                },
                onDismiss = {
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
            // This value is remembered only while the PartRepayDialog branch is composed, so
            // reopening the dialog starts from an empty amount.
            var selectedText by remember { mutableStateOf("") } // Amount typed on the keypad
            val cardVo = dialog.newCardVo
            // The `!!` throws if myCardBillRespVo is null, the same rule as for the repay dialog.
            val bill = cardVo.myCardBillRespVo!!.lastBillCompatCurrentBillVo
            val eventName = "部分还款浮层_${cardVo.billTypeName}_"

            RepayDialogs.RepayPartBottomDialog(
                onInput = { str ->
                    var str = str
                    if (str == "C") {
                        // The "C" key clears the whole amount rather than deleting one character.
                        selectedText = ""
                    } else {
                        // The key is appended first and the result is kept only if it is still a
                        // valid amount. For example, "12" plus "3" gives "123"; if that fails the
                        // check, the text stays "12".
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
                    vm.repayPartBill(cardVo.cardType, bill, selectedText)
                },
                onDismiss = {
                    EventTracker.click(eventName + "关闭")
                        .page("卡片管理页")
                        .report()
                    vm.showDialog(CardManagementVM.DialogType.NoDialog)
                },
                amountText = selectedText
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
    // A card without bill data renders nothing and gets no click area.
    val bill = newCardVo.myCardBillRespVo ?: return
    // The style is read once per newCardVo and is taken again only when a different newCardVo
    // arrives.
    val style by remember(newCardVo) { mutableStateOf(newCardVo.billStyle) }
    val modifier = Modifier
        .padding(bottom = 10.dp)
        .noRippleClickable {
            vm.onClickCard(newCardVo, bill, false)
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
            // A billDataType outside 1 to 7 draws only the padded gradient background, with no
            // content.
            1 -> {
                itemEmptyBillCard(vm, newCardVo, bill, style)
            }

            2 -> itemNeedRepayCard(vm, newCardVo, bill, style)
            3 -> itemRepayDayUnknownCard(vm, newCardVo, bill, style)
            4 -> itemCurrentBillCard(vm, newCardVo, bill, style)
            5 -> repaidAndPendingBillCard(vm, newCardVo, bill, style)
            6 -> itemCurrentRepaidCard(vm, newCardVo, bill, style)
            7 -> itemHistoryAllUnknownCard(vm, newCardVo, bill, style)
        }
    }
}

@Composable
fun ItemCardDivider(color: Color) {
    // The line is 0.5dp high and drawn at 20% of the style colour's opacity.
    Spacer(
        modifier = Modifier
            .padding(start = 12.dp, top = 4.dp, end = 12.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color.copy(alpha = 0.2f))
    )
}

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
        cellTopStartContent(scope = this, newCardVo)
        // IntrinsicSize.Max sizes this column to its widest line, so both right-aligned texts end
        // at the same edge.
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
        // When the bill amount is unknown, a faded tap target is shown instead, which opens the
        // custom-bill dialog.
        if (myCardBillVo.isKnownBillMoney()) {
            Text(
                modifier = Modifier,
                text = myCardBillVo.billMoney.formatMoney(),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
            )
        } else {
            Text(
                modifier = Modifier
                    .alpha(0.3f)
                    .alphaClick {
                        vm.showDialog(CardManagementVM.DialogType.CustomCardBill(newCardVo, myCardBillVo))
                        // The event name is filled from the card, the bill label and the bill data
                        // type.
                        vm.trackCardBill(
                            "卡片管理页_%s_自定义账单金额_%s",
                            newCardVo,
                            getBillShowByBillMoney(myCardBillVo),
                            myCardBillVo.billDataType
                        )
                    },
                text = "设置账单金额",
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp
            )
        }
        // Takes all free width, so the action button always sits at the right end of the row.
        Spacer(
            modifier = Modifier.weight(1.0f)
        )
        CellBottomActionCard(
            false,
            style.textColor,
            {
                vm.showDialog(CardManagementVM.DialogType.RepayDialog(newCardVo))
                // The bill data type here comes from the card's own response and may be null,
                // unlike the value from myCardBillVo used above.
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
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 18.dp)
            .height(67.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        cellTopStartContent(vo)
        // IntrinsicSize.Max sizes the column to its wider text line, so End alignment right-aligns
        // both lines.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // Text is "--后出账单" when billDayToNow is null, "今日出账单" when it is 0, and otherwise the
            // count plus "天后出账单", e.g. 3 gives "3天后出账单".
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
    itemCardDivider(billStyle.dividerColor)
    // weight(1f) needs the enclosing ColumnScope, which is why this is a ColumnScope extension;
    // the row fills whatever height the column has left below the fixed 67dp top row and the
    // divider.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 18.dp)
            .weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CellBottomShowBillMoney(vm,vo,billVo, false)
        // The trailing spacer takes the leftover width, keeping the bill amount at the start.
        Spacer(modifier = Modifier.weight(1f))
    }
}
