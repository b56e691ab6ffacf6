/*
 * Waits delayMillis and then flips state, but only if it is already true; a false state returns
 * immediately.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ThrottleResetCoroutineC(delayMillis: Long, state: MutableState<Boolean>) {
    if (!state.value) return
    delay(delayMillis)
    state.value = !state.value
}
