package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The bill calendar's calls of the app's bill-account API (UrlConfig.convergeBillUrl), beside
 * CardApi: the cards with their bills due in a month, whether the user has any card, the
 * calendar's background and the action cards of the home page. Each call posts an ApiRequest
 * (common header and body) and answers an ApiResponse.
 */
class ApiClient private constructor(private val service: Service) {

    interface Service {
        @POST("card/month")
        suspend fun fetchMonthCards(@Body request: ApiRequest<MonthCardRequest>): ApiResponse<List<NewCardVo>>

        @POST("card/month/cache")
        suspend fun fetchMonthCardsCache(@Body request: ApiRequest<MonthCardRequest>): ApiResponse<List<NewCardVo>>

        @POST("card/hasCard")
        suspend fun queryHasCard(@Body request: ApiRequest<Unit>): ApiResponse<Boolean>

        @POST("home/background")
        suspend fun fetchBackground(@Body request: ApiRequest<Unit>): ApiResponse<CalendarBackground>

        @POST("home/actionCards")
        suspend fun fetchActionCards(@Body request: ApiRequest<Unit>): ApiResponse<List<ActionCardVo>>
    }

    /** The cards whose bills fall in the request's time range, each with those bills. */
    suspend fun fetchMonthCards(request: ApiRequest<MonthCardRequest>) = service.fetchMonthCards(request)

    /** The same as fetchMonthCards for the example cards shown while there is no card of the user. */
    suspend fun fetchMonthCardsCache(request: ApiRequest<MonthCardRequest>) = service.fetchMonthCardsCache(request)

    suspend fun queryHasCard(request: ApiRequest<Unit>) = service.queryHasCard(request)

    suspend fun fetchBackground(request: ApiRequest<Unit>) = service.fetchBackground(request)

    suspend fun fetchActionCards(request: ApiRequest<Unit>) = service.fetchActionCards(request)

    companion object {
        /** Made when the first call is made, so it reads the hosts UrlConfig has then. */
        val instance: ApiClient by lazy { ApiClient(CardApi.createService(Service::class.java)) }

        /** The app's OkHttp client for withBaseUrl; HttpClientManager.init sets its interceptors. */
        private var client = OkHttpClient()

        @JvmStatic
        fun init(httpConfig: HttpConfig, interceptors: List<Interceptor>) {
            client = OkHttpClient.Builder()
                .cache(Cache(httpConfig.getCacheDir(), 15728640L))
                .apply { interceptors.forEach { addInterceptor(it) } }
                .build()
        }

        /** Retrofit services on any host: `getInstance().withBaseUrl(url).create(Api::class.java)`. */
        @JvmStatic
        fun getInstance(): Companion = this

        fun withBaseUrl(url: String): Retrofit =
            Retrofit.Builder()
                .baseUrl(url.trimEnd('/') + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
}
