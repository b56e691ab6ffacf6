/*
 * A Map that also has resolve, which returns a value for a non-null key.
 */
package unnamed

internal interface ResolvingMap<K : Any, V> : Map<K, V> {

    fun resolve(key: K): V
}
