package unnamed

import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The organization picker's call of the app's bill-account API (UrlConfig.convergeBillUrl),
 * beside CardApi: the banks, lenders or bill types of one kind. It posts an ApiRequest (common
 * header and body) and answers an ApiResponse.
 */
class OrganizationRepository private constructor(private val service: Service) {

    interface Service {
        @POST("organization/list")
        suspend fun fetchOrganizations(@Body request: ApiRequest<OrganizationRequest>): ApiResponse<List<OrganizationInfo>>
    }

    suspend fun fetchOrganizations(request: ApiRequest<OrganizationRequest>) = service.fetchOrganizations(request)

    companion object {
        /** Made when the first call is made, so it reads the hosts UrlConfig has then. */
        val instance: OrganizationRepository by lazy { OrganizationRepository(CardApi.createService(Service::class.java)) }
    }
}
