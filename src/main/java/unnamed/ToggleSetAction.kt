/*
 * Click action that only sets the ToggleClickModifier flag to true.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ToggleSetAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        ToggleClickModifier.assignFlag(state, true)
    }
}
