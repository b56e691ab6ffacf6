/*
 * Selects the group's day in the view model by passing its time and true to onTimeSelect.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.CalendarBillGroup

// Selected bill updates
suspend fun SelectedBillHandler(it: CalendarBillGroup, vm: CalendarVM): Unit {
    vm.onTimeSelect(it.time, true)
}
