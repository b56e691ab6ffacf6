/*
 * Drops consecutive equal values from a flow without wrapping twice: ValueHolder flows pass
 * through unchanged, and an existing DistinctFlowImpl is reused.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

private val IDENTITY_KEY_SELECTOR: (Any?) -> Any? = { it }

private val EQUALITY_COMPARATOR: (Any?, Any?) -> Boolean = { old, new -> old == new }

fun <T : Any?> Flow<T>.distinctUntilChanged() =
    if (this is ValueHolder<*>) {
        this
    } else {
        distinctUntilChangedBy(IDENTITY_KEY_SELECTOR, EQUALITY_COMPARATOR)
    }

private fun <T> Flow<T>.distinctUntilChangedBy(keySelector: (T) -> Any?, areEquivalent: (Any?, Any?) -> Boolean): Flow<T> {
    // Reuse works only because the selector and comparator above are shared singletons, so this
    // identity check can match.
    if (this is DistinctFlowImpl<*> && this.keySelector === keySelector && this.areEquivalent === areEquivalent) {
        return this
    }
    return DistinctFlowImpl(
        this,
        keySelector,
        areEquivalent,
    )
}
