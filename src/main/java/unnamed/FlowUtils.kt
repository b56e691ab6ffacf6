package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] with [value] without dispatching, while the thread context of [context] is applied.
 */
internal suspend fun <T, V> runWithContext(
    context: CoroutineContext,
    value: V,
    countOrElement: Any = countThreadElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldContext = updateThreadContext2(context, countOrElement)
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        restoreThreadContext2(context, oldContext)
    }
}

/**
 * Wraps the collector so that it emits in [context], unless it needs no wrapping.
 */
private fun <T> FlowCollector<T>.safeFlow(context: CoroutineContext): FlowCollector<T> =
    if (this is DirectCollector<*> || this is PassThroughCollector<*>) {
        this
    } else {
        ContextCollector(this, context)
    }
