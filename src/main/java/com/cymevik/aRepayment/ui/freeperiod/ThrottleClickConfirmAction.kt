/*
 * Click callback that sets the shared pending flag to true, then sends the item to the view
 * model's onCardClick.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import unnamed.FreePeriodItem

class ThrottleClickConfirmAction(private val state: MutableState<Boolean>, private val vm: FreePeriodVM, private val item: FreePeriodItem) :
    () -> Unit {
    override fun invoke() {
        ThrottleClickState.setPending(state, true)
        vm.onCardClick(item)
    }
}
