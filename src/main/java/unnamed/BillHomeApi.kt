package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The add-bill home page's call of the app's bill-account API (UrlConfig.convergeBillUrl), beside
 * CardApi: the sections of bill kinds the user can add. It posts an ApiRequest (common header and
 * body) and answers an ApiResponse.
 */
class BillHomeApi private constructor(private val service: Service) {

    interface Service {
        @POST("bill/home/list")
        suspend fun fetchBillHomeList(@Body request: ApiRequest<Unit>): ApiResponse<List<BillHomeVo>>
    }

    suspend fun fetchBillHomeList(request: ApiRequest<Unit>) = service.fetchBillHomeList(request)

    companion object {
        /** Made when the first call is made, so it reads the hosts UrlConfig has then. */
        val instance: BillHomeApi by lazy { BillHomeApi(CardApi.createService(Service::class.java)) }
    }
}
