package com.beltezo.sms.ui.main.fragment

import unnamed.ApiRequest
import unnamed.ApiResult
import unnamed.BackgroundResult
import unnamed.CalendarApi
import unnamed.RequestSettings

internal object BackgroundFetch {
    /**
     * Sends fresh request settings and Unit as the body, so there are no parameters.
     */
    suspend fun fetch(): ApiResult<BackgroundResult> {
        val api = CalendarApi.get()
        val settings = RequestSettings.create()
        return api.fetchBackground(ApiRequest(settings, Unit))
    }
}
