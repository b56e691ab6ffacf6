/*
 * Requests the credit list from the ApiService singleton with freshly built common headers and a
 * Unit body, suspending until it answers.
 */
package com.cymevik.aRepayment.ui.freeperiod

import unnamed.ApiRequest
import unnamed.ApiResponse
import unnamed.ApiService
import unnamed.CreditVo
import unnamed.RequestCommonHeader

suspend fun fetchCredits(): ApiResponse<List<CreditVo>> =
    ApiService.getInstance().queryCreditList(
        ApiRequest(
            header = RequestCommonHeader.create(),
            body = Unit
        )
    )
