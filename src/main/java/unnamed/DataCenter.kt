/*
 * Holds one process-wide LRU cache of loaded objects, reached through a lazily created
 * synchronized singleton. Callers read through getOrLoad, which on a miss loads from CacheFactory2
 * and keeps any non-null result. putCache and clearCache write to the cache or empty it directly.
 * Every cache method locks the same instance, so reads, loads and writes never interleave.
 */
package unnamed

import android.util.LruCache
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile

/**
 * 提供数据访问接口，采用内存缓存的方式。
 */
class DataCenter {
    private val cache = LruCache<String, Any>(maxCacheSize())

    companion object {
        private var instance: DataCenter? = null

        @Synchronized
        fun getInstance(): DataCenter {
            if (instance == null) {
                DataCenter().also { instance = it }
            }
            return instance as DataCenter
        }
    }

    fun maxCacheSize(): Int {
        // The limit is one sixteenth of the heap ceiling; LruCache's default sizeOf counts each
        // entry as 1, so this caps the entry count, not bytes. For example, a 256 MB heap gives
        // 16,777,216.
        val l = Runtime.getRuntime().maxMemory() / 16
        TLogger.logDebug("DataCenter", "maxsize: $l")
        return l.toInt()
    }

    /**
     * 清理缓存
     */
    @Synchronized
    fun clearCache() {
        cache.evictAll()
    }

    @Synchronized
    fun putCache(key: String, data: Any) {
        cache.put(key, data)
    }

    @Synchronized
    fun <T> getOrLoad(key: String): T? {
        var r = cache[key]
        if (r == null) {
            // The safe-setting key is special-cased: its stored JSON is parsed, and the
            // fingerprint switch is turned off when no fingerprint is enrolled, before the result
            // is cached.
            if (key == "key_main_safe_setting") {
                val s = CacheFactory2.getCache(SafeSettingProfile::class.java) as String?
                if (StringUtils.isNotEmpty(s)) {
                    r = SafeSettingProfile.json2Object(s!!)
                    // 未录入指纹时关闭指纹开关
                    if (r.isFingerEnable && !FingerprintManagerCompat.from(AppContext.getContext())
                            .hasEnrolledFingerprints()
                    ) {
                        r.isFingerEnable = false
                    }
                }
            } else {
                try {
                    // Any other key is treated as a class name; a missing class is logged and
                    // leaves r null.
                    r = CacheFactory2.getCache(Class.forName(key))
                } catch (e: ClassNotFoundException) {
                    TLogger.logErrorThrowable("其他", "MyMoneySms", "DataCenter", e)
                }
            }

            // Null results are not stored, so a later call tries the load again.
            if (r != null) {
                cache.put(key, r)
            }
        }
        return r as? T
    }
}
