package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Once a click has marked the state busy, clears it again after the throttle delay.
suspend fun ThrottleClickModifierEResetJob(
    busy: MutableState<Boolean>,
    throttleMillis: Long,
) {
    // When not busy this returns at once, so a relaunch after clearing does nothing.
    if (ThrottleClickModifier.isThrottling(busy)) {
        delay(throttleMillis)
        ThrottleClickModifier.setBusy(busy, !ThrottleClickModifier.isThrottling(busy))
    }
}
