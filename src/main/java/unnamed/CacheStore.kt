package unnamed

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Data kept on the device between launches so a screen can show it before the network answers
 * (NetworkBoundResource): each value is stored as JSON under its key.
 */
object CacheStore {
    private val gson = Gson()

    private val prefs
        get() = AppContext.getContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE)

    @JvmStatic
    val instance: CacheStore
        get() = this

    val cache: CacheStore
        get() = this

    /** The key of a cached type, per user when a user id is given. */
    @JvmStatic
    fun buildKey(keyClassName: String, userId: String? = null): String =
        if (userId.isNullOrEmpty()) keyClassName else "${keyClassName}_$userId"

    /** The value stored under key, read as type; null when there is none or it doesn't parse. */
    operator fun <T> get(key: String, type: Type): T? = try {
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, type) }
    } catch (e: Exception) {
        TLogger.logErrorThrowable("其他", "base", "CacheStore", e)
        null
    }

    /** A null value removes the key. */
    @JvmStatic
    fun save(key: String, data: Any?) {
        prefs.edit().apply { if (data == null) remove(key) else putString(key, gson.toJson(data)) }.apply()
    }
}
