/*
 * Click handler that only sets the shared busy flag and calls no callback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import unnamed.NoRippleClickableModifier.Companion.setBusy

class NoRippleClickAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.setBusy(true)
    }
}
