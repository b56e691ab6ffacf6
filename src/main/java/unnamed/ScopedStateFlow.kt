package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * A value that is completed once, later (kotlinx.coroutines' CompletableDeferred).
 */
typealias ScopedStateFlow<T> = CompletableDeferred<T>

/**
 * A new one, a child of [parent]: cancelling the parent cancels it.
 */
fun <T> ScopedStateFlowImpl(parent: TaskScope?): ScopedStateFlow<T> = CompletableDeferred(parent)
