package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Calls of the app's bill-account API (the host of CardApi) that the pages make through
 * ApiService.getInstance(); each posts an ApiRequest and answers an ApiResponse.
 */
interface ApiService {

    /** The user's credit cards with their interest-free days today. */
    @POST("credit/freePeriod/list")
    suspend fun queryCreditList(@Body request: ApiRequest<Unit>): ApiResponse<List<CreditVo>>

    /** Whether the user has any card of their own. */
    @POST("card/hasCard")
    suspend fun hasCard(@Body request: ApiRequest<Unit>): ApiResponse<Boolean>

    /** The background of the calendar and loan page headers. */
    @POST("home/background")
    suspend fun calendarBackground(@Body request: ApiRequest<Unit>): ApiResponse<CalendarBackground>

    /** The user's loan cards, one page (card management's card/list answers every kind). */
    @POST("loan/list")
    suspend fun getCardList(@Body request: ApiRequest<CardListRequest>): ApiResponse<List<NewCardVo>>

    /** The example loan cards shown while the user has none. */
    @POST("loan/list/cache")
    suspend fun getCardListLocal(@Body request: ApiRequest<CardListRequest>): ApiResponse<List<NewCardVo>>

    /** The summary of the user's loans. */
    @POST("loan/summary")
    suspend fun getLoanSummary(@Body request: ApiRequest<Unit>): ApiResponse<LoanProjectListState>

    /** The summary of the example loan cards. */
    @POST("loan/summary/cache")
    suspend fun getLoanSummaryLocal(@Body request: ApiRequest<Unit>): ApiResponse<LoanProjectListState>

    /**
     * The install referrer of the app market (ReferrerUploadHelper), posted as a form to the ad
     * host; answers whether it was taken.
     */
    @FormUrlEncoded
    @POST("referrer/upload")
    fun uploadInfo(@FieldMap params: Map<String, String>): Call<ResponseBody>

    companion object {
        @get:JvmName("sharedInstance")
        val instance: ApiService by lazy { CardApi.createService(ApiService::class.java) }

        @JvmStatic
        fun getInstance(): ApiService = instance
    }
}
