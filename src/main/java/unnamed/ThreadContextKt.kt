/*
 * Sets thread-local values for the ThreadContextElements in a coroutine context and later restores
 * them. updateThreadContext2 returns one of three tokens: NO_THREAD_ELEMENTS, a ThreadState, or
 * the old value from a single element. restoreThreadContext2 needs that token back with the same
 * context to pick the matching path.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

// Folds to 0 when there is no element, to the element itself when there is one, else to the count
@JvmField
internal val countElements: (Any?, CoroutineContext.Element) -> Any? = { count, element ->
    if (element is ThreadContextElement<*>) {
        val inCount = count as? Int
        // If the accumulator is the single element found so far, the cast gives null and cnt
        // becomes 1, so a second element yields 2.
        val cnt = inCount ?: 1
        if (cnt == 0) element else cnt + 1
    } else {
        count
    }
}

/**
 * Keeps the first ThreadContextElement met in fold order and ignores any later ones.
 */
@JvmField
internal val findElement: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found, element ->
        if (found != null) found else element as? ThreadContextElement<*>
    }

@JvmField
internal val updateElements: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) {
        @Suppress("UNCHECKED_CAST")
        val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
        state.append(element, oldValue)
    }
    state
}

public fun restoreThreadContext2(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    // slow path
    if (oldState is ThreadState) oldState.restore(context)
    else {
        // Any other token came from the single-element path, so that element is found again by
        // folding and given its old value.
        @Suppress("UNCHECKED_CAST")
        (context.fold(null, findElement) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

internal fun countThreadElements(context: CoroutineContext): Any {
    // The fold starts at 0, so its result is never null, which the !! relies on.
    return context.fold(0, countElements)!!
}

internal fun updateThreadContext2(context: CoroutineContext, oldState: Any?): Any? {
    // A count or element computed earlier may be passed in oldState to skip the counting fold.
    val countOrElement = oldState ?: countThreadElements(context)
    @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
    if (countOrElement === 0) return NO_THREAD_ELEMENTS // very fast path, no elements to change
    // slow path
    return if (countOrElement is Int) {
        // With two or more elements, a ThreadState built with the count is filled by folding
        // updateElements over the context.
        context.fold(ThreadState(context, countOrElement), updateElements)
    } else {
        @Suppress("UNCHECKED_CAST")
        (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
