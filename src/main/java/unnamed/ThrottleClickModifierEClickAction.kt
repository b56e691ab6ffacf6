/*
 * A click callback that first passes busy and true to ThrottleClickModifier.setBusy, then calls
 * onClick with a fixed label.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ThrottleClickModifierEClickAction(
    private val busy: MutableState<Boolean>,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        ThrottleClickModifier.setBusy(busy, true)
        onClick.invoke("账单「未还」")
    }
}
