package unnamed

import com.cymevik.aRepayment.core.web.api.ApiLoanCardData
import com.google.gson.reflect.TypeToken

/**
 * Configuration kept on the device (CacheStore) between launches.
 */
object CacheConfig {
    val apiHome = ApiHome()

    /** The home page's part: its loan cards, stored under the key "ApiHomeLoanCardList". */
    class ApiHome internal constructor() {
        fun getLoanCardList(): List<ApiLoanCardData> =
            CacheStore.cache[CacheStore.buildKey("ApiHomeLoanCardList"), object : TypeToken<List<ApiLoanCardData>>() {}.type]
                ?: emptyList()
    }
}
