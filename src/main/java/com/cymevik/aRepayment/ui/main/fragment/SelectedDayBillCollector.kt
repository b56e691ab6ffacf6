/*
 * Forwards a bill group only when its time differs from the start of the currently selected day.
 * The selection is read from the state on every emission, so the day already selected is not
 * emitted again.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

import unnamed.CalendarBillGroup
import unnamed.DateUtil

class SelectedDayBillCollector(private val collector: FlowCollector<CalendarBillGroup>, private val state: State<CalendarUiState>) : FlowCollector<CalendarBillGroup> {
    override suspend fun emit(value: CalendarBillGroup): Unit {
        if (value.time != DateUtil.getStartOfDay(state.value.calendarSelectTime)) {
            collector.emit(value)
        }
    }
}
