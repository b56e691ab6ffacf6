/*
 * Hands out a new ConcurrentCache, typed as a Cache keyed by Any.
 */
package unnamed

object CacheFactory {
    fun <T> createCache(): Cache<Any, T> {
        return ConcurrentCache()
    }
}
