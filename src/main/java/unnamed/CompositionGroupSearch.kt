package unnamed

import androidx.compose.runtime.tooling.CompositionGroup

/**
 * Depth-first search of a composition's group tree.
 */
object CompositionGroupSearch {
    /**
     * The first group, this one or below it, for which predicate ((CompositionGroup) -> Boolean)
     * is true, or null.
     */
    fun find(group: CompositionGroup, predicate: Any): CompositionGroup? {
        @Suppress("UNCHECKED_CAST")
        val matches = predicate as (CompositionGroup) -> Boolean
        if (matches(group)) return group
        for (child in group.compositionGroups) {
            find(child, matches)?.let { return it }
        }
        return null
    }
}
