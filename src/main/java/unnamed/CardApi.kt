package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The card calls of the app's bill-account API (UrlConfig.convergeBillUrl). Each call posts an
 * ApiRequest (common header and body) and answers an ApiResponse.
 */
class CardApi private constructor(private val service: Service) {

    interface Service {
        @POST("card/list")
        suspend fun getCardList(@Body request: ApiRequest<CardListParam>): ApiResponse<List<NewCardVo>>
    }

    /**
     * The user's cards, loans and life bills, each with its current bill.
     */
    suspend fun getCardList(request: ApiRequest<CardListParam>): ApiResponse<List<NewCardVo>> =
        service.getCardList(request)

    companion object {
        @Volatile
        private var instance: CardApi? = null

        @JvmStatic
        fun getInstance(): CardApi =
            instance ?: synchronized(this) {
                instance ?: CardApi(createService(Service::class.java)).also { instance = it }
            }

        /**
         * Retrofit on the bill-account host, read when the first call is made.
         */
        internal fun <T> createService(type: Class<T>): T =
            Retrofit.Builder()
                .baseUrl(UrlConfig.convergeBillUrl.trimEnd('/') + "/")
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(type)
    }
}
