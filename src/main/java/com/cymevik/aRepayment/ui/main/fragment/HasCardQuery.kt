/*
 * Calls queryHasCard with a new common header and a Unit body, and returns the server's Boolean
 * response as received.
 */
package com.cymevik.aRepayment.ui.main.fragment

import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.ApiResponse
import unnamed.RequestCommonHeader

internal class HasCardQuery {
    suspend operator fun invoke(): ApiResponse<Boolean> {
        return ApiClient.instance.queryHasCard(ApiRequest(RequestCommonHeader.create(), Unit))
    }
}
