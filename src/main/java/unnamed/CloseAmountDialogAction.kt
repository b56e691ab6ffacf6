/*
 * Closes the bill amount dialog. It reports a close event tagged with billTips, then sets the view
 * model's dialog to NoDialog.
 */
package unnamed

import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class CloseAmountDialogAction(
    private val billTips: String,
    private val vm: CardManagementVM
) : () -> Unit {
    override fun invoke() {
        EventTracker.event("账单卡片设置金额弹窗_关闭").withTips(billTips).report()
        vm.showDialog(CardManagementVM.DialogType.NoDialog)
    }
}
