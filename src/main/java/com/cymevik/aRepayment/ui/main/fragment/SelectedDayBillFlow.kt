/*
 * Wraps a bill-group flow so that the group for the day already selected in the state is skipped
 * before it reaches the collector. The check is done by SelectedDayBillCollector.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.CalendarBillGroup

class SelectedDayBillFlow(private val source: Flow<CalendarBillGroup>, private val state: State<CalendarUiState>) : Flow<CalendarBillGroup> {
    override suspend fun collect(collector: FlowCollector<CalendarBillGroup>): Unit {
        source.collect(SelectedDayBillCollector(collector, state))
    }
}
