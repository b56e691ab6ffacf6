/*
 * Calls ThrottleClickModifier.updateThrottling with the throttling state and true, then runs the
 * wrapped action.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ClickFlagAction(private val throttling: MutableState<Boolean>, private val action: () -> kotlin.Unit?) : Function0<Unit> {
    override operator fun invoke() {
        ThrottleClickModifier.updateThrottling(throttling, true)
        action()
    }
}
