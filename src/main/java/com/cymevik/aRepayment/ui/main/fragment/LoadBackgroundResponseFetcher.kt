/*
 * Fetches the calendar background with a new common header and no body. BackgroundLoader calls it
 * on the IO dispatcher and substitutes a default when its data is null.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.CalendarBackground
import unnamed.ApiResponse
import unnamed.RequestCommonHeader

internal class LoadBackgroundResponseFetcher {
    suspend operator fun invoke(): ApiResponse<CalendarBackground> {
        return ApiClient.instance.fetchBackground(
            ApiRequest(RequestCommonHeader.create(), Unit)
        )
    }
}
