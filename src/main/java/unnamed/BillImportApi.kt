package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The bill import's calls of the app's bill-account API (UrlConfig.convergeBillUrl), beside
 * CardApi: the user's consent to the import protocols of a mailbox or bank login. Each posts an
 * ApiRequest (common header and body) and answers whether the protocol is in force.
 */
interface BillImportApi {

    /** Records the user's consent for the login named in the body. */
    @POST("billimport/protocol/activate")
    suspend fun activateProtocol(@Body request: ApiRequest<ProtocolAuthRequest>): ApiResponse<Boolean>

    /** Whether the login named in the body has the user's consent already. */
    @POST("billimport/protocol/status")
    suspend fun queryProtocolStatus(@Body request: ApiRequest<ProtocolAuthRequest>): ApiResponse<Boolean>

    companion object {
        /** Made when the first call is made, so it reads the hosts UrlConfig has then. */
        private val service: BillImportApi by lazy { CardApi.createService(BillImportApi::class.java) }

        fun getInstance(): BillImportApi = service
    }
}
