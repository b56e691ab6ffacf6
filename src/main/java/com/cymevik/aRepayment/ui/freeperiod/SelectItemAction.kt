/*
 * Turns a view model and one item into a no-argument click callback.
 */
package com.cymevik.aRepayment.ui.freeperiod

import unnamed.FreePeriodItem

class SelectItemAction(
    private val vm: FreePeriodVM,
    private val item: FreePeriodItem,
) : () -> Unit {
    override fun invoke() {
        vm.onCardClick(item)
    }
}
