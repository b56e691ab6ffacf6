/*
 * If the flag is pending, waits delayMillis and then inverts the flag. When it is still true, this
 * clears it, and a non-pending flag returns at once.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ThrottleClickCoroutine(private val delayMillis: Long, private val state: MutableState<Boolean>) {
    suspend fun execute() {
        if (ThrottleClickState.isPending(state)) {
            delay(delayMillis)
            ThrottleClickState.setPending(state, !ThrottleClickState.isPending(state))
        }
    }
}
