/*
 * Turns a flow of list indices into bill groups by collecting the source through
 * MappedBillCollector. Each lookup reads the state when the value arrives, not when the flow is
 * built.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.CalendarBillGroup

class MappedBillFlow(private val source: Flow<Int>, private val state: State<CalendarUiState>) : Flow<CalendarBillGroup> {
    override suspend fun collect(collector: FlowCollector<CalendarBillGroup>): Unit {
        source.collect(MappedBillCollector(collector, state))
    }
}
