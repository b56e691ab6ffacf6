package com.beltezo.sms.ui.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.updateAndGet
import unnamed.BackgroundResult

internal class BackgroundCollector(
    val vm: CalendarVM
) : FlowCollector<BackgroundResult> {
    override suspend fun emit(v: BackgroundResult) {
        // Atomic update that replaces only background, so the lambda may rerun under contention.
        vm.uiState.updateAndGet {
            it.copy(
                background = v
            )
        }
    }
}
