package com.beltezo.sms.ui.main.fragment

import com.beltezo.core.web.api.model.response.NewCardVo
import unnamed.ApiResult

internal class MonthDataSyncWorker (
    val vm: CalendarVM,
    val cardDataResp: ApiResult<List<NewCardVo>>,
    val start: Long,
    val end: Long,
    val force: Boolean
) {
    fun run() {
        // Response data may be null and is passed on unchecked with the range.
        vm.rebuildCalendarDays(cardDataResp.data, start, end, force)
    }
}
