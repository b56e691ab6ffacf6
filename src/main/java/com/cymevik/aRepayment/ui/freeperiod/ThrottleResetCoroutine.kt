package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ThrottleResetCoroutine(
    private val duration: Long,
    private val state: MutableState<Boolean>
) {
    // after the throttle window, flips the blocked flag back
    suspend operator fun invoke() {
        if (state.value) {
            delay(duration)
            state.value = !state.value
        }
    }
}
