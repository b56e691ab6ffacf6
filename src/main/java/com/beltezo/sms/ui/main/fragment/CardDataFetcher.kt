package com.beltezo.sms.ui.main.fragment

import com.beltezo.core.web.api.model.response.NewCardVo
import unnamed.ApiRequest
import unnamed.ApiResult
import unnamed.CalendarApi
import unnamed.CardDataRequest
import unnamed.RequestSettings

internal class CardDataFetcher (
    val start: Long,
    val end: Long
) {
    suspend fun fetch(): ApiResult<List<NewCardVo>> {
        val api = CalendarApi.get()
        val settings = RequestSettings.create()
        // Long bounds are sent as decimal strings, e.g. 1000L becomes "1000".
        val request = CardDataRequest(start.toString(), end.toString())
        return api.fetchCards(ApiRequest(settings, request))
    }
}
