/*
 * Builds a click callback that raises a shared Boolean flag, opens the set-bill dialog for the
 * card and records a tracking event. CardBillSecondThrottleDelayEffect waits on this flag and then
 * clears it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

fun CardBillSecondClickAction(
    state: MutableState<Boolean>,
    viewModel: CardManagementVM,
    newCardVo: NewCardVo,
    myCardBillVo: MyCardBillVo
): () -> Unit = {
    state.value = true
    viewModel.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
    viewModel.trackCardBill(
        "卡片管理页_%s_左下角_%s",
        newCardVo,
        "设置金额",
        myCardBillVo.billDataType
    )
}
