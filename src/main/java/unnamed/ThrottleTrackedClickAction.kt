/*
 * Throttled variant of ThrottleClickAction: it sets the pending flag through
 * ThrottleClickModifier, then calls showDialog with NoDialog.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM

class ThrottleTrackedClickAction(
    private val state: MutableState<Boolean>,
    private val vm: CardManagementVM,
) : () -> Unit {
    override fun invoke() {
        ThrottleClickModifier.setPending(state, true)
        vm.showDialog(CardManagementVM.DialogType.NoDialog)
    }
}
