package unnamed

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The bill calls of the app's bill-account API (the host of CardApi).
 */
class BillRepository private constructor(private val service: Service) {

    interface Service {
        @POST("bill/update")
        suspend fun updateBill(@Body request: ApiRequest<BillUpdateRequest>): ApiResponse<Any?>
    }

    /**
     * Saves a bill's new state (repaid, partly repaid, a new amount).
     */
    suspend fun updateBill(request: ApiRequest<BillUpdateRequest>): ApiResponse<Any?> =
        service.updateBill(request)

    companion object {
        @Volatile
        private var repository: BillRepository? = null

        @JvmStatic
        fun instance(): BillRepository =
            repository ?: synchronized(this) {
                repository ?: BillRepository(CardApi.createService(Service::class.java)).also { repository = it }
            }
    }
}
