/*
 * Click handler that first marks the shared flag busy, which disables the throttled clickable, and
 * then runs the wrapped callback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import unnamed.BusyFlagThrottleClickModifier.Companion.setBusy

class BusyFlagClickAction(
    private val onClick: () -> Unit,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.setBusy(true)
        onClick()
    }
}
