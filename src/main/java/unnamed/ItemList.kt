/*
 * Collection of nullable regex match groups that can also be read by index.
 */
package unnamed

import kotlin.text.MatchGroup

interface ItemList : Collection<MatchGroup?> {
    operator fun get(index: Int): MatchGroup?
}
