package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.CardDetailVo
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The add/edit-bill calls of the app's bill-account API (UrlConfig.convergeBillUrl), beside
 * CardApi: a card's detail, saving a card with its form, and deleting a card. Each call posts an
 * ApiRequest (common header and body) and answers an ApiResponse.
 */
class RestApiService private constructor(private val service: Service) {

    interface Service {
        @POST("card/info")
        suspend fun cardDetail(@Body request: ApiRequest<CardDetailRequest>): ApiResponse<CardDetailVo>

        @POST("card/save")
        suspend fun saveAddBill(@Body request: ApiRequest<CardBillSaveReqVo>): ApiResponse<SavedCard>

        @POST("card/delete")
        suspend fun deleteCard(@Body request: ApiRequest<CardBillSaveReqVo>): ApiResponse<Boolean>
    }

    /** What a save answers: the id of the card saved (new or updated). */
    data class SavedCard(
        @SerializedName("cardId")
        val cardId: Long
    )

    suspend fun cardDetail(request: ApiRequest<CardDetailRequest>) = service.cardDetail(request)

    /** Adds the card when the body has no cardId, else updates that card. */
    suspend fun saveAddBill(request: ApiRequest<CardBillSaveReqVo>) = service.saveAddBill(request)

    suspend fun deleteCard(request: ApiRequest<CardBillSaveReqVo>) = service.deleteCard(request)

    companion object {
        /** Made when the first call is made, so it reads the hosts UrlConfig has then. */
        val instance: RestApiService by lazy { RestApiService(CardApi.createService(Service::class.java)) }
    }
}
