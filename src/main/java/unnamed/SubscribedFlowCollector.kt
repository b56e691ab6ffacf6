/*
 * Wraps a FlowCollector so a subscription action runs before emissions; onSubscription runs it,
 * then recurses into a nested SubscribedFlowCollector so chained actions run outermost first,
 * while emit forwards values unchanged.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class SubscribedFlowCollector<T>(
    @JvmField var collector: FlowCollector<T>,
    @JvmField var action: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {

    // Runs the subscription action on a safe collector, then forwards to a chained subscriber.
    suspend fun onSubscription() {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.action()
        } finally {
            // Runs even if the action throws.
            safeCollector.releaseIntercepted()
        }
        val next = collector
        if (next is SubscribedFlowCollector<*>) {
            next.onSubscription()
        }
    }

    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
