/*
 * Sets the shared flag to true before dispatching CloseEvent and recording a click tracking event,
 * so the flag is already true while those calls run.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import unnamed.EventTracker

class ThrottleClickAction(
    private val state: MutableState<Boolean>,
    private val vm: FreePeriodVM
) : () -> Unit {
    override fun invoke() {
        state.value = true
        vm.dispatchEvent(FreePeriodVM.FreePeriodEvent.CloseEvent)
        EventTracker.trackEvent("免息期页_免息期提醒卡片_点击")
    }
}
