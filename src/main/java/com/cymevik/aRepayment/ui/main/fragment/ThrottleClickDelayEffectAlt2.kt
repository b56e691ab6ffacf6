package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Flips the pending flag back once the throttle delay has passed
suspend fun ThrottleClickDelayEffectAlt2(delayMillis: Long, state: MutableState<Boolean>) {
    // Only a pending flag waits; otherwise this returns at once, unchanged.
    if (state.value) {
        delay(delayMillis)
        state.value = !state.value
    }
}
