/*
 * Renders the loan amount field as a money dialog tied to AddLoanRemindVM. A remembered pair of
 * typed text and parsed BigDecimal changes only when the new text is empty or passes
 * DecimalInputs.isValidAmount. Saving copies the parsed value into the VM's card object and then
 * sets the dialog state to Success. Closing only sets that state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import com.cymevik.aRepayment.ui.addbill.vm.BaseAddBillVM
import java.math.BigDecimal

internal class LoanRemindFieldContent(
    private val vm: AddLoanRemindVM
) {
    @Composable
    internal fun renderLoanField(loanVo: LoanCardReqVo, text: String, hintText: String) {
        // The pair holds the shown text and its parsed value. A missing loanAmount starts as
        // zero. The pair is remembered once, so later loanAmount changes don't reset it.
        val loanAmountState = remember {
            val initValue = loanVo.loanAmount
            mutableStateOf(MoneyFormat.formatPlain(initValue) to (initValue ?: BigDecimal.ZERO))
        }
        SetMoneyDialogContent(
            title = text,
            value = readAmount(loanAmountState).first,
            hint = hintText,
            onMoneyValueChange = {
                runCatching {
                    // runCatching swallows any throw from the validator or toBigDecimal, so
                    // rejected input keeps the previous pair. Clearing "12.5" stores "" and zero.
                    when {
                        it.isEmpty() -> writeAmount(loanAmountState, "" to BigDecimal.ZERO)
                        DecimalInputs.isValidAmount(it) -> writeAmount(loanAmountState, it to it.toBigDecimal())
                    }
                }
            },
            onSaveClick = {
                if (readAmount(loanAmountState).first.isNotEmpty()) {
                    vm.updateCardVo { it.copy(loanAmount = readAmount(loanAmountState).second) }
                    vm.setDialogType(BaseAddBillVM.InputState.Success)
                } else {
                    ToastUtil.show(hintText)
                }
            },
            onCloseDialog = {
                vm.setDialogType(BaseAddBillVM.InputState.Success)
            },
        )
    }

    private companion object {
        private fun readAmount(state: MutableState<Pair<String, BigDecimal>>): Pair<String, BigDecimal> = state.value
        private fun writeAmount(state: MutableState<Pair<String, BigDecimal>>, rx: Pair<String, BigDecimal>) { state.value = rx }
    }
}
