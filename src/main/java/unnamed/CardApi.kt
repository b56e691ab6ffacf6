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

        @POST("card/detail")
        suspend fun queryCardDetail(@Body request: ApiRequest<CardDetailRequest>): ApiResponse<NewCardVo>

        @POST("card/demo/detail")
        suspend fun queryDemoCardDetail(@Body request: ApiRequest<CardDetailRequest>): ApiResponse<NewCardVo>

        @POST("bill/list")
        suspend fun queryBills(@Body request: ApiRequest<BillListRequest>): ApiResponse<BillsVo>

        @POST("bill/demo/list")
        suspend fun queryDemoBills(@Body request: ApiRequest<BillListRequest>): ApiResponse<BillsVo>

        @POST("bill/trans")
        suspend fun queryBillTrans(@Body request: ApiRequest<BillTransRequest>): ApiResponse<List<TransactionVo>>
    }

    /**
     * The user's cards, loans and life bills, each with its current bill.
     */
    suspend fun getCardList(request: ApiRequest<CardListParam>): ApiResponse<List<NewCardVo>> =
        service.getCardList(request)

    /**
     * One card of the user with its current bill.
     */
    suspend fun queryCardDetail(request: ApiRequest<CardDetailRequest>): ApiResponse<NewCardVo> =
        service.queryCardDetail(request)

    /**
     * The sample card shown to a user who has none yet.
     */
    suspend fun queryDemoCardDetail(request: ApiRequest<CardDetailRequest>): ApiResponse<NewCardVo> =
        service.queryDemoCardDetail(request)

    /**
     * Every bill of one card.
     */
    suspend fun queryBills(request: ApiRequest<BillListRequest>): ApiResponse<BillsVo> =
        service.queryBills(request)

    suspend fun queryDemoBills(request: ApiRequest<BillListRequest>): ApiResponse<BillsVo> =
        service.queryDemoBills(request)

    /**
     * The transactions of one bill.
     */
    suspend fun queryBillTrans(request: ApiRequest<BillTransRequest>): ApiResponse<List<TransactionVo>> =
        service.queryBillTrans(request)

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
