package com.cymevik.aRepayment.ui.main.fragment

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import unnamed.ApiResponse

internal class LoadMonthDataSyncTask(
    private val vm: CalendarVM,
    val response: ApiResponse<List<NewCardVo>>,
    private val startTime: Long,
    private val endTime: Long,
    private val fromCache: Boolean,
) {

    suspend fun run() {
        // fromCache is forwarded so applyMonthCards can tell cached cards from fresh ones.
        vm.applyMonthCards(response.data, startTime, endTime, fromCache)
    }
}
