/*
 * Unthrottled click target that only calls showDialog with DialogType.NoDialog.
 */
package unnamed

import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class ThrottleClickAction(
    private val vm: CardManagementVM,
) : () -> Unit {
    override fun invoke() {
        vm.showDialog(CardManagementVM.DialogType.NoDialog)
    }
}
