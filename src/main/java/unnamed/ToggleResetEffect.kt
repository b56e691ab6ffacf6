/*
 * After timeMillis, negates a flag that ToggleClickModifier reports as set; an unset flag is left
 * alone and the function returns at once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 某个时间内只能执行一次
 * @param timeMillis Long
 * @param state MutableState<Boolean>
 */
suspend fun ToggleResetEffect(timeMillis: Long, state: MutableState<Boolean>) {
    if (ToggleClickModifier.isFlagSet(state)) {
        delay(timeMillis)
        ToggleClickModifier.assignFlag(state, !ToggleClickModifier.isFlagSet(state))
    }
}
