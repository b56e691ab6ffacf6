package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState

/**
 * The pending flag of a throttled card click: set when a click is taken, cleared by the delay
 * that follows it (ThrottleClickCoroutine).
 */
object ThrottleClickState {
    fun isPending(state: MutableState<Boolean>) = state.value

    fun setPending(state: MutableState<Boolean>, pending: Boolean) {
        state.value = pending
    }
}
