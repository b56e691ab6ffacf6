/*
 * Builds a month-card request for the range from startTime to endTime. It sends that request to
 * the server's cached endpoint or to its live endpoint, depending on the fromCache flag fixed at
 * construction.
 */
package com.cymevik.aRepayment.ui.main.fragment

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.ApiResponse
import unnamed.MonthCardRequest
import unnamed.RequestCommonHeader

internal class CardDataFetcher(
    private val startTime: Long,
    private val endTime: Long,
    private val fromCache: Boolean
) {
    suspend operator fun invoke(): ApiResponse<List<NewCardVo>> {
        // Both bounds are sent as decimal strings, e.g. 1700000000000 becomes "1700000000000".
        val request = ApiRequest(
            RequestCommonHeader.create(),
            MonthCardRequest(
                startTime.toString(),
                endTime.toString()
            )
        )
        // The same request goes to either endpoint, and only the call made differs.
        return if (fromCache) {
            ApiClient.instance.fetchMonthCardsCache(request)
        } else {
            ApiClient.instance.fetchMonthCards(request)
        }
    }
}
