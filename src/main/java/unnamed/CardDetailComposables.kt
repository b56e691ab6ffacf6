/*
 * Renders the card detail screen from the CardDetailVM uiState flow and sends every user action
 * back through VM calls. ShowSetBillDialogIfNeed looks at the current dialogType and shows either
 * the sample-bill hint or the bill amount input dialog. Each way of closing a dialog resets the
 * type to NoneDialog. CardDetailComposables builds the repay bar, the lazy bill list and a header
 * chosen by card type. The edit actions in the credit and life headers set a SetBillDialogType,
 * and the dialog composable then picks that up and shows the input dialog.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import java.math.BigDecimal
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.cymevik.repayment.compose.ext.rippleClickable

// Shows the set-bill dialog or the sample-bill hint dialog, depending on the
// dialog type currently held by the screen's UI state.
@Composable
fun ShowSetBillDialogIfNeed(vm: CardDetailVM) {
    // Copying dialogType into a local val lets the when branches smart-cast it, so they can read
    // from, newCardVo and billInfo.
    val uiState by vm.uiState.collectAsState()
    val dialogType = uiState.dialogType
    when (dialogType) {
        is CardDetailVM.DialogType.GuideAddBillDialog -> {
            // Builds the click event name by appending the action label to the fixed prefix, and
            // tags each report with the dialog's from source.
            fun trackEvent(action: String) {
                EventTracker.click(
                    String.format("示例账单提示弹窗_%s", action)
                )
                    .withFrom(dialogType.from)
                    .report()
            }
            // Only the positive action dispatches Idle before closing, and both buttons report a
            // click. A back press or other dismiss request just closes the dialog and reports
            // nothing.
            SimpleDialog(
                title = "温馨提示",
                contentText = "当前示例账单仅支持查看，请新建真实账单体验更多功能！",
                positiveText = "添加账单",
                positiveAction = {
                    vm.dispatchEvent(CardDetailVM.Event.Idle)
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                    trackEvent("添加账单")
                },
                negativeText = "取消",
                negativeAction = {
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                    trackEvent("取消")
                },
                onDismissRequest = {
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                },
            )

            // The exposure report goes through EventReportEffect keyed by the dialog value's hash
            // and carries the same from source as the click events.
            EventReportEffect(dialogType.hashCode()) {
                EventTracker.expose("示例账单提示弹窗_曝光")
                    .withFrom(dialogType.from)
                    .report()
            }
        }

        is CardDetailVM.DialogType.SetBillDialogType -> {
            // Tapping outside does not close this dialog. It closes on a back press or through the
            // content's own callbacks, and each of these sets NoneDialog.
            Dialog(
                onDismissRequest = {
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                },
                properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
            ) {
                val newCardVo = dialogType.newCardVo
                // When the card has no bill response or no current bill, the dialog body renders
                // nothing, but the dialog window stays until it is dismissed.
                val billVo = newCardVo.myCardBillRespVo?.lastBillCompatCurrentBillVo ?: return@Dialog
                // Scene label handed to the save action.
                val scene = "账单详情"
                // Entered amount text paired with its numeric value
                var state by
                    remember {
                        // Because remember has no keys, this runs once per dialog composition. A
                        // known amount fills in its formatted text with the numeric value, where a
                        // null billMoney counts as zero. Otherwise the field starts blank with
                        // zero.
                        if (billVo.isKnownBillMoney) {
                            mutableStateOf(billVo.billMoney.formatWithPlaceholder() to (billVo.billMoney ?: BigDecimal.ZERO))
                        } else {
                            mutableStateOf("" to BigDecimal.ZERO)
                        }
                    }
                // The title is chosen in priority order: the billInfo period label wins, then "修改"
                // when the amount is known, else "设置". For example, billInfo null and
                // isKnownBillMoney true gives "修改账单金额".
                val title =
                    when {
                        dialogType.billInfo != null -> dialogType.billInfo.periodLabel
                        billVo.isKnownBillMoney -> "修改账单金额"
                        else -> "设置账单金额"
                    }
                // The hint uses the period label when billInfo is present, else the bill month, so
                // billMonth 5 gives "请输入5月账单金额".
                val hint =
                    if (dialogType.billInfo != null) {
                        "请输入${dialogType.billInfo.periodLabel}账单金额"
                    } else {
                        "请输入${billVo.billMonth}月账单金额"
                    }
                // The card logo is hidden when billInfo is present, which matches the generic "应还"
                // subtitle below.
                val cardLogoResId =
                    if (dialogType.billInfo != null) {
                        null
                    } else {
                        newCardVo.showLogo
                    }
                val cardName =
                    if (dialogType.billInfo != null) {
                        "应还"
                    } else {
                        // Falls back to showBillName when nameWithNum is empty.
                        newCardVo.nameWithNum.ifEmpty { newCardVo.showBillName }
                    }
                // Each edit stores the raw text and its parsed value. Text that does not parse,
                // such as "-", is stored with zero, while "12.5" becomes 12.5. Each save wraps a
                // new state holding the current pair and runs SaveBillAmountAction. The trailing
                // lambda closes the dialog by setting NoneDialog.
                SetBillDialogContent(
                    title = title,
                    value = state.first,
                    icon = cardLogoResId,
                    subTitle = cardName,
                    hint = hint,
                    compact = newCardVo.isCreditCard,
                    onBillValueChange = { newMoney ->
                        state = newMoney to (newMoney.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    },
                    onSaveClick = {
                        SaveBillAmountAction(dialogType, newCardVo, scene, vm, billVo, hint, mutableStateOf(state)).invoke()
                    },
                    onAutoRefreshClick = {},
                ) {
                    // Resets the VM's dialog type so ShowSetBillDialogIfNeed stops showing the
                    // dialog.
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                }

                // Keyed by the VM's hash. The reported event records whether a billInfo period was
                // given.
                EventReportEffect(vm.hashCode()) {
                    newCardVo.createGeneralSetBillReportEvent(dialogType.billInfo != null)
                }
            }
        }

        else -> Unit
    }
}

// Header of the life bill detail: the top part followed by a row with repay day, bill type and repay period.
@Composable
fun LifeBillDetailHeader(
    newCard: NewCardVo,
    myCardBill: MyCardBillVo,
    displayState: BillStyle,
    onAction: () -> Unit
) {
    // The top section is followed by a fixed 39dp row holding three form items with dividers
    // between them.
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部信息
        LifeDetailHeaderTop(
            card = newCard,
            bill = myCardBill,
            style = displayState,
            onEdit = onAction
        )

        // 底部：还款日、账单类型、还款周期
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .height(39.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 还款日：remindType 为 2 时由到期日推出，否则直接使用 repayDayShow
            val repayDayText = remember(newCard, myCardBill) {
                // For remindType 2, paymentDueDate is turned into a Long and mapped to a weekday
                // name with a "每" prefix. A null due date, or an exception during conversion or
                // lookup, shows "--". The value is recomputed only when newCard or myCardBill
                // changes.
                val value = if (newCard.remindType == 2) {
                    myCardBill.paymentDueDate?.let { due ->
                        runCatching { "每${DateUtil.getWeekdayNameOf(due.toLong())}" }.getOrNull()
                    }.orEmpty().ifEmpty { "--" }
                } else {
                    // For every other remindType, repayDayShow is shown as given, with no "--"
                    // fallback.
                    myCardBill.repayDayShow
                }
                mutableStateOf(value)
            }
            CardFormItem(
                modifier = Modifier,
                label = "还款日",
                value = repayDayText.value,
                alignment = Alignment.CenterStart
            )
            // 分割线（0.5dp，颜色 #66CCCCCC，居中）
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Both divider rows use weight(1f), so they split the leftover width equally. This
                // pushes the three items to the start, centre and end of the row.
                Spacer(
                    modifier = Modifier
                        .width(0.5.dp)
                        .height(20.dp)
                        .background(Color(0x66CCCCCC))
                )
            }
            // Bill type shows the card's showBillName directly.
            CardFormItem(
                modifier = Modifier,
                label = "账单类型",
                value = newCard.showBillName,
                alignment = Alignment.Center
            )
            // 分割线（0.5dp，颜色 #66CCCCCC，居中）
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(
                    modifier = Modifier
                        .width(0.5.dp)
                        .height(20.dp)
                        .background(Color(0x66CCCCCC))
                )
            }
            // 还款周期
            val repayPeriodText = RepayPeriodLabels.repayPeriodName(newCard.remindType)
            // An empty period name for the remindType shows as "--".
            CardFormItem(
                modifier = Modifier,
                label = "还款周期",
                value = repayPeriodText.ifEmpty { "--" },
                alignment = Alignment.CenterEnd
            )
        }
    }
}

// Compose panels of the card detail screen: the bottom bar, the scrollable list and the header.
object CardDetailComposables {

    /**
     * Repay bar: a 5dp gradient strip sits above a 60dp row holding a pill-shaped "立即还款" button,
     * and tapping the button calls vm.onRepayNowClick().
     */
    @Composable
    fun CardDetailBottom(
        vm: CardDetailVM,
        showPanel: Boolean,
    ) {
        val state by vm.uiState.collectAsState()

        ConstraintLayout(
            modifier = Modifier
        ) {
            // The gradient is positioned only relative to content, and content is pinned to the
            // parent's top, start and end.
            val (gradient, content) = createRefs()

            // 渐变顶线
            Canvas(
                modifier = Modifier
                    .constrainAs(gradient) {
                        // Linking the strip's bottom to the content's top places it directly above
                        // the bar, outside the row's bounds.
                        bottom.linkTo(content.top)
                    }
                    .fillMaxWidth()
                    .height(5.dp)
            ) {
                // The drawing scope is passed on so the helper paints the gradient across the
                // strip's 5dp height.
                DrawScopeGradientBackground(this)
            }

            // 内容容器
            Row(
                modifier = Modifier
                    .constrainAs(content) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .padding(bottom = 10.dp)
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgroundPrimary)
                    .padding(horizontal = 16.dp)
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // clip comes before the click and background modifiers, so the ripple and the
                // gradient fill stay inside the circle shape.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(CircleShape)
                        .rippleClickable(
                            onClick = {
                                vm.onRepayNowClick()
                            }
                        )
                        .background(
                            Brush.horizontalGradient(
                                listOf(AppColors.gradientStartColor, AppColors.gradientEndColor),
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "立即还款",
                        fontSize = 16.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Medium
                    )
                }

            }
        }
    }

    /**
     * Lazy list with the card header always first. A sticky summary header and the bill groups
     * follow only when isLoanPlanEditMode is false.
     */
    @ExperimentalFoundationApi
    @Composable
    fun CardDetailContent(
        modifier: Modifier,
        vm: CardDetailVM,
        listState: LazyListState
    ) {
        val uiState by vm.uiState.collectAsState()
        val billGroups = uiState.billGroupData
        // Despite its name, this is true when isLoanPlanEditMode is false, and only then are the
        // summary header and bill rows emitted.
        val isPlanEditModeValue = !uiState.isLoanPlanEditMode
        // True only when the first visible item is index 1, the sticky header right after the card
        // header, at offset 0. In other words, the card header has scrolled fully out of view. Any
        // partially visible card header makes it false.
        val showStickyHeader by remember {
            derivedStateOf {
                listState.layoutInfo.visibleItemsInfo.firstOrNull()?.let { firstVisibleItem ->
                    firstVisibleItem.index == 1 && firstVisibleItem.offset == 0
                } ?: false
            }
        }

        LazyColumn(
            state = listState,
            modifier = modifier,
            contentPadding = PaddingValues(bottom = 20.dp)
        ) {
            // 卡详情顶部 Header
            item { CardDetailHeader(vm) }

            // 只有账户明细模式才显示汇总区
            if (isPlanEditModeValue) {
                // The derived flag and the bill groups go to the helper, which emits the header
                // content into this item scope.
                stickyHeader {
                    StickyAccountHeader(
                        rememberUpdatedState(showStickyHeader),
                        billGroups
                    ).renderStickyHeader(this)
                }

                // 账单明细列
                if (billGroups.isEmpty()) {
                    // With no bill groups, a single placeholder item is built from the whole
                    // uiState.
                    item {
                        EmptyBillsItem(rememberUpdatedState(uiState)).renderEmptyState(this)
                    }
                } else {
                    // Each group adds its own items, and the toggle expands the group by its
                    // position in billGroups.
                    billGroups.forEachIndexed { index, billGroup ->
                        billGroupContent(
                            scope = this,
                            cardVo = uiState.cardVo,
                            billGroup = billGroup,
                            onToggle = { vm.expand(index) }
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun CardDetailHeader(vm: CardDetailVM) {
        val uiState by vm.uiState.collectAsState()

        val card = uiState.cardVo
        // The header colour style is picked from the UI state's colorIndex.
        val style: BillStyle = BillStyle.styleForIndex(uiState.colorIndex)

        // 卡片详情头部
        card?.myCardBillRespVo?.let { bill ->
            when (card.cardType) {
                // cardType 1 shows the credit header, 2 the loan header and 3 the life header. Any
                // other type, a null card or a null bill renders no header.
                1 -> {
                    CardDetailComponents.creditCardDetailHeader(
                        cardVo = card,
                        billVo = bill,
                        style = style,
                        onEditCycle = {
                            vm.showDialog(CardDetailVM.DialogType.SetBillDialogType(newCardVo = card))
                            EventTracker.event("账单详情页_编辑金额")
                                .param(card.billTypeName)
                                .send()
                        }
                    )
                }

                // The loan header has no edit callback, so it cannot open the amount dialog.
                2 -> {
                    renderLoanBillHeader(
                        cardVo = card,
                        billVo = bill,
                        style = style,
                    )
                }

                // Like the credit branch, the life header's edit action opens SetBillDialogType
                // for this card and reports the card's billTypeName.
                3 -> {
                    LifeBillDetailHeader(
                        newCard = card,
                        myCardBill = bill,
                        displayState = style,
                        onAction = {
                            vm.showDialog(CardDetailVM.DialogType.SetBillDialogType(newCardVo = card))
                            EventTracker.event("账单详情页_编辑金额")
                                .param(card.billTypeName)
                                .send()
                        }
                    )
                }
            }
        }
    }

}
