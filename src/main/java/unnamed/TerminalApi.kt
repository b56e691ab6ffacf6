package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The terminal resources of the app's API: the bottom tabs and the sections of the Mine tab, as
 * configured on the server. Posts an ApiRequest (common header, empty body) on the bill-account
 * host like the card calls (CardApi).
 */
interface TerminalApi {

    @POST("terminal/resource")
    suspend fun fetchResourceData(@Body request: ApiRequest<Unit>): ApiResponse<List<ResourceData>>

    companion object {
        fun create(): TerminalApi = CardApi.createService(TerminalApi::class.java)
    }
}
