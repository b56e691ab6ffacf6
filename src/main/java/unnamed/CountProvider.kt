/*
 * Exposes a single integer count for implementers to supply.
 */
package unnamed

interface CountProvider {
    val count: Int
}
