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

// Shows the set-bill dialog or the sample-bill hint dialog, depending on the
// dialog type currently held by the screen's UI state.
@Composable
fun ShowSetBillDialogIfNeed(vm: CardDetailVM) {
    val uiState by vm.uiState.collectAsState()
    val dialogType = uiState.dialogType
    when (dialogType) {
        is CardDetailVM.DialogType.GuideAddBillDialog -> {
            // Each click event name is the dialog prefix plus the action, tagged with the dialog's
            // source.
            fun trackEvent(action: String) {
                EventTracker.click(
                    String.format("示例账单提示弹窗_%s", action)
                )
                    .withFrom(dialogType.from)
                    .report()
            }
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

            EventReportEffect(uiState.hashCode()) {
                EventTracker.expose("示例账单提示弹窗_曝光")
                    .withFrom(dialogType.from)
                    .report()
            }
        }

        is CardDetailVM.DialogType.SetBillDialogType -> {
            Dialog(
                onDismissRequest = {
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                },
                properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
            ) {
                val newCardVo = dialogType.newCardVo
                // Without a last or current bill there is nothing to edit, so the dialog content
                // stops here and renders nothing.
                val billVo = newCardVo.myCardBillRespVo?.lastBillCompatCurrentBillVo ?: return@Dialog
                val scene = "账单详情"
                // Entered amount text paired with its numeric value
                var state by
                    remember {
                        if (billVo.isKnownBillMoney) {
                            // billMoney can still be null here, so the saved value falls back to
                            // zero.
                            mutableStateOf(billVo.billMoney.formatWithPlaceholder() to (billVo.billMoney ?: BigDecimal.ZERO))
                        } else {
                            // For an unknown amount the field starts empty, with a value of zero.
                            mutableStateOf("" to BigDecimal.ZERO)
                        }
                    }
                // When billInfo is set, the title, hint, logo and card name come from it and not
                // from the card.
                val title =
                    when {
                        dialogType.billInfo != null -> dialogType.billInfo.periodLabel
                        billVo.isKnownBillMoney -> "修改账单金额"
                        else -> "设置账单金额"
                    }
                val hint =
                    if (dialogType.billInfo != null) {
                        "请输入${dialogType.billInfo.periodLabel}账单金额"
                    } else {
                        "请输入${billVo.billMonth}月账单金额"
                    }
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
                        // If nameWithNum is empty, showBillName is used instead.
                        newCardVo.nameWithNum.ifEmpty { newCardVo.showBillName }
                    }
                // Text that does not parse, including empty text, is kept as typed but saved as
                // zero.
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
                    vm.showDialog(CardDetailVM.DialogType.NoneDialog)
                }

                EventReportEffect(vm.hashCode()) {
                    newCardVo.createGeneralSetBillReportEvent(dialogType.billInfo != null)
                }
            }
        }

        else -> Unit
    }
}
