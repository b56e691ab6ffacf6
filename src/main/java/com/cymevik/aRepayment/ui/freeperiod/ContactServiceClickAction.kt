/*
 * Builds the contact-service click handler, which raises the flag, sends an OnlineServiceEvent
 * carrying the given config to the view model, then records a tracking event.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import unnamed.EventTracker

fun ContactServiceClickAction(
    state: MutableState<Boolean>,
    vm: FreePeriodVM,
    config: AdOperationInfo.Config,
): () -> Unit {
    return {
        state.value = true
        vm.dispatchEvent(FreePeriodVM.FreePeriodEvent.OnlineServiceEvent(config))
        EventTracker.track("免息期页_联系客服").send()
    }
}
