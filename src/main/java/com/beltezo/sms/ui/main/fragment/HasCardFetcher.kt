package com.beltezo.sms.ui.main.fragment

import unnamed.ApiRequest
import unnamed.ApiResult
import unnamed.CalendarApi
import unnamed.RequestSettings

internal object HasCardFetcher {
    suspend fun fetch(): ApiResult<Boolean> {
        // Builds fresh settings on each call, and the request carries no body.
        return CalendarApi.get().hasCard(ApiRequest(RequestSettings.create(), Unit))
    }
}
