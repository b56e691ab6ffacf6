/*
 * Sets the shared flag to true, then runs the wrapped callback, so the flag is true before the
 * callback runs.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState

class ThrottleClickWrapper(
    private val state: MutableState<Boolean>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.value = true
        callback.invoke()
    }
}
