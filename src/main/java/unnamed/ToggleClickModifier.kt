package unnamed

import androidx.compose.runtime.MutableState

/**
 * The flag of a toggle click: a click sets it (ToggleSetAction), and ToggleResetEffect clears it
 * once its time has passed, so the click runs at most once in that time.
 */
object ToggleClickModifier {

    fun isFlagSet(state: MutableState<Boolean>): Boolean = state.value

    fun assignFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
