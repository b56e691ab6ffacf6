/*
 * Builds the same dialog-and-tracking callback as CardBillSecondClickAction but never touches a
 * throttle flag, so repeated taps each open the dialog and log an event.
 */
package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

fun CardBillSecondClickActionNoGuard(
    viewModel: CardManagementVM,
    newCardVo: NewCardVo,
    myCardBillVo: MyCardBillVo
): () -> Unit = {
    viewModel.showDialog(CardManagementVM.DialogType.SetBillDialogType(newCardVo))
    viewModel.trackCardBill(
        "卡片管理页_%s_左下角_%s",
        newCardVo,
        "设置金额",
        myCardBillVo.billDataType
    )
}
