/*
 * A string-keyed value map, backed by a ConcurrentHashMap by default; put fails at the cast on
 * null values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

data class Properties(val data: MutableMap<String, Any> = ConcurrentHashMap()) {

    fun <T> put(key: String, value: T) {
        data[key] = value as Any
    }
}
