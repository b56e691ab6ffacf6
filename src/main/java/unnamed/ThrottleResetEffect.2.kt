package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import unnamed.ThrottleClickModifier8.Companion.isBusy
import unnamed.ThrottleClickModifier8.Companion.setBusy

class ThrottleResetEffect2(
    private val intervalMillis: Long,
    private val state: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (state.isBusy()) {
            delay(intervalMillis)
            // Inside the guard this writes false, which re-enables clicks after the delay.
            state.setBusy(!state.isBusy())
        }
    }
}
