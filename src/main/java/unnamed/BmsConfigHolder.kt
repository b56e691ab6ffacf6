package unnamed

import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request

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

        /**
         * Loads the operation configs from the backend (UrlConfig.apiUrl + "bms/config", an object whose
         * configList holds them) and keeps them in place of the last ones. Blocking: runs off the main
         * thread (the launcher's background start); a failed load keeps the last ones.
         */
        @JvmStatic
        fun refresh() {
            val request = Request.Builder().url(UrlConfig.apiUrl + "bms/config").build()
            try {
                OkHttpClient().newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) return
                    val configs = JsonParser.parseString(body.string()).asJsonObject.getAsJsonArray("configList")
                    val info = AdOperationInfo()
                    configs?.forEach { info.configList.add(Gson().fromJson(it, AdOperationInfo.Config::class.java)) }
                    CacheFactory2.saveToCache(info)
                }
            } catch (e: Exception) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", "BmsConfigHolder", e)
            }
        }
    }
}
