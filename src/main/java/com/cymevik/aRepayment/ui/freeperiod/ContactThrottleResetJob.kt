/*
 * Suspends for intervalMillis and then clears the flag, but only when the flag is currently set.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ContactThrottleResetJob(intervalMillis: Long, state: MutableState<Boolean>) {
    if (state.value) {
        delay(intervalMillis)
        state.value = !state.value
    }
}
