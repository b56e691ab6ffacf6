package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The deleted credit cards of the app's bill-account API (the host of CardApi): their list, and
 * bringing one back.
 */
class CardRepository private constructor(private val service: Service) {

    interface Service {
        @POST("card/deleted/list")
        suspend fun getCards(@Body request: ApiRequest<Unit>): ApiResponse<List<CreditCardVo>>

        @POST("card/restore")
        suspend fun restoreCard(@Body request: ApiRequest<CardIdRequestBody>): ApiResponse<Any?>
    }

    suspend fun getCards(request: ApiRequest<Unit>): ApiResponse<List<CreditCardVo>> =
        service.getCards(request)

    suspend fun restoreCard(request: ApiRequest<CardIdRequestBody>): ApiResponse<Any?> =
        service.restoreCard(request)

    companion object {
        @Volatile
        private var instance: CardRepository? = null

        @JvmStatic
        fun getInstance(): CardRepository =
            instance ?: synchronized(this) {
                instance ?: CardRepository(CardApi.createService(Service::class.java)).also { instance = it }
            }
    }
}
