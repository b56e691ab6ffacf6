package unnamed

import android.content.Context
import java.util.UUID

/**
 * Values the app keeps for itself across launches: the udid of this install (made once) and strings
 * other parts store under their keys (e.g. "keyOaid"); the signed-in user comes from UserSession.
 */
class AppDataCache {
    companion object {
        private const val KEY_UDID = "udid"

        private val prefs
            get() = AppContext.getContext().getSharedPreferences("app_data_cache", Context.MODE_PRIVATE)

        @JvmStatic
        @Synchronized
        fun getUdid(): String {
            var udid = prefs.getString(KEY_UDID, null)
            if (udid.isNullOrEmpty()) {
                udid = UUID.randomUUID().toString()
                prefs.edit().putString(KEY_UDID, udid).apply()
            }
            return udid
        }

        @JvmStatic
        fun getUserAccount(): String = UserSession.getCurrentUserName() ?: ""

        @JvmStatic
        fun getUserId(): String = UserSession.getCurrentUserId() ?: ""

        /**
         * "" when nothing is stored under the key.
         */
        @JvmStatic
        fun getString(key: String): String = prefs.getString(key, null) ?: ""

        /**
         * On logout everything but the udid is dropped.
         */
        @JvmStatic
        fun clearUserData() {
            val udid = getUdid()
            prefs.edit().clear().putString(KEY_UDID, udid).apply()
        }
    }
}
