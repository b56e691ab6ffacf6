/*
 * Requests the action card list, sending a new common header and a Unit body, and returns the
 * whole response without unwrapping it.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.ActionCardVo
import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.ApiResponse
import unnamed.RequestCommonHeader

internal class RefreshActionCardsResponseFetcher {
    suspend operator fun invoke(): ApiResponse<List<ActionCardVo>> {
        return ApiClient.instance.fetchActionCards(ApiRequest(RequestCommonHeader.create(), Unit))
    }
}
