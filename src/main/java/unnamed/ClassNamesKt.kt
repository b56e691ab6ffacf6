/*
 * Memoizes each KClass's Java binary name in a shared concurrent map, computing and storing it on
 * first lookup.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

val fullNameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String = fullNameCache[this] ?: computeFullName(this)

fun computeFullName(c: KClass<*>): String {
    val result = c.java.name
    fullNameCache[c] = result
    return result
}
