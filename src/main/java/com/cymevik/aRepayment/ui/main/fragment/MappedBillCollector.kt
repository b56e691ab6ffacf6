/*
 * Maps each incoming index to the bill group at that position in the current state's list and
 * forwards it. getOrNull drops indices that are out of range.
 */
package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

import unnamed.CalendarBillGroup

class MappedBillCollector(private val collector: FlowCollector<CalendarBillGroup>, private val state: State<CalendarUiState>) : FlowCollector<Int> {
    override suspend fun emit(value: Int): Unit {
        state.value.billGroupList.getOrNull(value)?.let { collector.emit(it) }
    }
}
