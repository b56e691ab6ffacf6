/*
 * Holds named values in a thread-safe concurrent map shared by callers.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ObjectStore {

    @JvmField
    val values: MutableMap<String, Any> = ConcurrentHashMap()
}
