package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

/**
 * 根据当前弹窗状态展示还款相关浮层
 */
@Composable
fun CardDetailDialogContent(
    vm: CardDetailVM
) {
    val uiState by vm.uiState.collectAsState()
    val dialogType = uiState.dialogType
    when {
        dialogType is CardDetailVM.DialogType.PartRepayDialog -> {
            val newCardVo = dialogType.newCardVo
            // With no current bill the dialog type stays set but nothing is drawn.
            newCardVo.myCardBillRespVo?.lastBillCompatCurrentBillVo?.let { billVo ->
                val inputState = remember { mutableStateOf("") }
                // Keyed on inputState, which remember keeps the same, so the handler is built once
                // instead of on every keystroke.
                val onKeyPress = remember(inputState) {
                    { key: String ->
                        if (key == "C") {
                            inputState.value = ""
                        } else {
                            val newValue = inputState.value + key
                            // A key is appended only if the resulting string still passes
                            // isValidAmount, so a rejected key leaves the amount unchanged rather
                            // than truncating it.
                            if (DecimalInputs.isValidAmount(newValue)) {
                                inputState.value = newValue
                            }
                        }
                    }
                }
                val onConfirm = {
                    EventTracker.click(String.format("部分还款浮层_%s_保存", *arrayOf(newCardVo.billTypeName)))
                        .page("账单详情").send()
                    vm.savePartRepay(
                        repaymentCardName = newCardVo.cardType,
                        billJson = billVo,
                        repayMoneyStr = inputState.value
                    )
                }
                val onCancel = {
                    EventTracker.click(String.format("部分还款浮层_%s_关闭", *arrayOf(newCardVo.billTypeName)))
                        .page("账单详情").send()
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                    Unit
                }
                RepayPartBottomDialog(
                    inputValue = inputState.value,
                    onKeyPress = onKeyPress,
                    onConfirm = onConfirm,
                    onCancel = onCancel
                )
                // The key is the view model's hash, so it does not change while the same vm is
                // shown.
                EventReportEffect(vm.hashCode()) {
                    EventTracker.view(String.format("部分还款浮层_%s_浏览", *arrayOf(newCardVo.billTypeName)))
                        .page("账单详情").send()
                }
            }
        }

        dialogType is CardDetailVM.DialogType.RepayDialog -> {
            val newCardVo2 = dialogType.newCardVo
            val billVo2 = newCardVo2.myCardBillRespVo?.lastBillCompatCurrentBillVo
            // As with part repay, nothing is shown when the card has no current bill.
            billVo2?.let { billVo ->
                val onItemExpose = { itemName: String ->
                    EventTracker.click(
                        String.format("还款浮层_%s_%s", *arrayOf(newCardVo2.billTypeName, itemName))
                    ).page("账单详情").send()
                }
                val isRepaid = billVo.isRepaid
                val isPartRepaid = billVo.isRepayPart
                val isCredit = newCardVo2.isCreditCard
                RepayBottomDialog(
                    isHaveRepaidHistory = isRepaid,
                    showPartRepay = isPartRepaid,
                    showExtendRepay = isCredit,
                    showRefresh = !billVo.repayDayIsFuture,
                    onRepayClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.repayBill(
                            repaymentCardName = newCardVo2.cardType,
                            billJson = billVo
                        )
                    },
                    onPartRepayClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.showDialog(CardDetailVM.DialogType.PartRepayDialog(newCardVo2))
                    },
                    onRefreshClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.onRefreshClick()
                    },
                    onExtendRepayClick = { itemName: String ->
                        onItemExpose(itemName)
                        vm.extendRepay(
                            repaymentCardName = newCardVo2.cardType,
                            billJson = billVo
                        )
                    },
                    onClose = {
                        EventTracker.click(String.format("还款浮层_%s_关闭", *arrayOf(newCardVo2.billTypeName)))
                            .page("账单详情").send()
                        vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                        Unit
                    }
                )
                EventReportEffect(vm.hashCode()) {
                    EventTracker.view(String.format("还款浮层_%s_浏览", *arrayOf(newCardVo2.billTypeName)))
                        .page("账单详情").send()
                }
            }
        }

        // These dialog types draw nothing in this composable.
        dialogType is CardDetailVM.DialogType.SetBillDialogType -> {}
        dialogType is CardDetailVM.DialogType.GuideAddBillDialog -> {}
        dialogType == CardDetailVM.DialogType.NoneDialog -> {}
    }
}

/**
 * 带渐变效果的分隔线组件
 * 用于页面区域之间的视觉分隔
 */
@Composable
fun GradientDivider() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(12.dp)
            .border(
                0.5.dp,
                AppTheme.colors.divider,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .background(
                Brush.verticalGradient(
                    listOf(
                        AppTheme.colors.divider.copy(alpha = 0.30f),
                        AppTheme.colors.divider
                    )
                ),
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
    )
}
