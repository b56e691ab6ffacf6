/*
 * Click callback that only asks CardDetailVM to show the NoneDialog dialog type.
 */
package unnamed

import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

internal class ClickLockDetailAction(
    private val vm: CardDetailVM,
) : Function0<Unit> {
    override fun invoke() {
        vm.showDialog(CardDetailVM.DialogType.NoneDialog)
    }
}
