package unnamed

import com.cymevik.aRepayment.core.model.VisDataConfig
import com.cymevik.aRepayment.core.model.VisResponseV2
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The ad server's slot call (UrlConfig.adUrl): the ads of one slot, for the screen size in config
 * (a RequestConfigV2 as JSON).
 */
interface VisAdApi {
    @GET("vis/ad/config")
    suspend fun loadAdConfig(
        @Query("slotId") slotId: String,
        @Query("config") config: String
    ): Response<VisResponseV2<List<VisDataConfig>>>
}
