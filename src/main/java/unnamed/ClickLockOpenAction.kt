/*
 * Click callback that sets the shared Boolean state to true before asking CardDetailVM for
 * NoneDialog.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM

// 先锁定点击，再打开弹窗
internal class ClickLockOpenAction(
    private val state: MutableState<Boolean>,
    private val vm: CardDetailVM,
) : Function0<Unit> {
    override fun invoke() {
        state.value = true
        vm.showDialog(CardDetailVM.DialogType.NoneDialog)
    }
}
