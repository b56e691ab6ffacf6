/*
 * Dispatches CloseEvent to the view model, then records a fixed click tracking event.
 */
package com.cymevik.aRepayment.ui.freeperiod

import unnamed.EventTracker

class ClickTrackAction(private val vm: FreePeriodVM) : () -> Unit {
    override fun invoke() {
        vm.dispatchEvent(FreePeriodVM.FreePeriodEvent.CloseEvent)
        EventTracker.trackEvent("免息期页_免息期提醒卡片_点击")
    }
}
