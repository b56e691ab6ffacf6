package unnamed

import com.cymevik.repayment.base.model.adv.AdOperationInfo

/**
 * The operation configs (BMS) the app keeps from its last config load, found by their location.
 */
class BmsConfigHolder {
    companion object {
        /**
         * The config of the location key, or null when none is kept.
         */
        @JvmStatic
        fun getConfig(key: String): AdOperationInfo.Config? {
            val info = CacheFactory2.getCache<AdOperationInfo>(AdOperationInfo::class.java) ?: return null
            return info.configList.firstOrNull { it.location == key }
        }
    }
}
