package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * Passes values on to [collector] while keeping a flow's rule: values are emitted in the coroutine
 * and context the flow is collected in ([collectContext]), and not after it is cancelled.
 */
class SafeCollector<T>(
    private val collector: FlowCollector<T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val emitContext = currentCoroutineContext()
        emitContext.ensureActive()
        check(emitContext[Job] === collectContext[Job] && emitContext.minusKey(Job) == collectContext.minusKey(Job)) {
            "Flow invariant is violated: emission from another coroutine or context is detected " +
                "(collected in $collectContext, emitted in $emitContext). Use 'channelFlow' instead of 'flow' " +
                "to emit from another coroutine."
        }
        collector.emit(value)
    }

    /**
     * Called when collecting ends. This collector keeps no continuation of the collecting
     * coroutine, so there is nothing to give back.
     */
    fun releaseIntercepted() {
    }
}
