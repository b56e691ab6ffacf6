package com.cymevik.aRepayment.ui.main.fragment

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import unnamed.ApiResponse

internal class LoadMonthDataSyncTask(
    private val vm: CalendarVM,
    val response: ApiResponse<List<NewCardVo>>,
    private val startTime: Long,
    private val endTime: Long,
    private val isDemoCard: Boolean,
) {

    suspend fun run() {
        // isDemoCard is forwarded so the month's state tells the example cards from real ones.
        vm.updateMonthData(response.data, startTime, endTime, isDemoCard)
    }
}
