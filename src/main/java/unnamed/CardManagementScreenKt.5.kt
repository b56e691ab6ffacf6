package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.repayment.compose.ext.noRippleClickable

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
