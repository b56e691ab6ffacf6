package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Calls of the app's bill-account API (the host of CardApi) that the pages make through
 * ApiService.getInstance(); each posts an ApiRequest and answers an ApiResponse.
 */
interface ApiService {

    /** The user's credit cards with their interest-free days today. */
    @POST("credit/freePeriod/list")
    suspend fun queryCreditList(@Body request: ApiRequest<Unit>): ApiResponse<List<CreditVo>>

    companion object {
        @get:JvmName("sharedInstance")
        val instance: ApiService by lazy { CardApi.createService(ApiService::class.java) }

        @JvmStatic
        fun getInstance(): ApiService = instance
    }
}
