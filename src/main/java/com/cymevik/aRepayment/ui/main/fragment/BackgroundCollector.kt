/*
 * Copies each CalendarBackground the flow emits, null included, into the view model's UI state,
 * changing only backgroundData.
 */
package com.cymevik.aRepayment.ui.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.CalendarBackground

internal class BackgroundCollector(private val vm: CalendarVM) :
    FlowCollector<CalendarBackground?> {
    override suspend fun emit(value: CalendarBackground?) {
        // update re-applies the copy if the state changed at the same moment, so edits to other
        // fields are kept.
        vm.mutableUiState.update {
            it.copy(
                backgroundData = value,
            )
        }
    }

}
