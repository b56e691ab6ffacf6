/*
 * Wraps an upstream flow as a channel-flow operator that emits it unchanged, passing context,
 * capacity and overflow policy to ChannelFlowOperator. Fusing with buffer or context operators
 * goes through create, which builds another BufferedFlow over the same upstream.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BufferedFlow<T> constructor(
    flow : Flow<T>,
    context : CoroutineContext = EmptyCoroutineContext,
    // -3: optional channel
    capacity : Int = -3,
    onBufferOverflow : BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow){
    override fun create (
        context : CoroutineContext, capacity : Int,onBufferOverflow : BufferOverflow
    ) : ChannelFlow<T > =  BufferedFlow<T>(flow,context, capacity, onBufferOverflow)

    /**
     * When the channel settings are dropped, the upstream flow itself is returned.
     */
    override fun dropChannelOperators (): Flow<T> = flow

    /**
     * Collects upstream straight into the collector.
     */
    override suspend fun flowCollect (collector : FlowCollector<T>) {
        flow.collect(collector)
    }
}
