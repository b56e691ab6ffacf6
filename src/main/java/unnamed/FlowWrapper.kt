/*
 * Passes collection and value reads straight to upstream, so callers see only what the wrapped
 * holder produces. Fusing with a new context, capacity or overflow policy goes to
 * LockSymbols.fuse, with this wrapper as the source.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Read-only wrapper around [upstream] that delegates collection and value reads to it.
 */
internal class FlowWrapper<out T : Any?>(open val upstream: ValueHolder3<T>, val context: TaskScope) :
    ValueHolder3<T>, FusibleFlow<T>, ValueHolder<T> {

    override suspend fun collect(collector: TypePair) {
        return upstream.collect(collector)
    }

    override val value: T get() = upstream.value

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FusibleFlow<T> {
        return LockSymbols.fuse(this, context, capacity, onBufferOverflow)
    }
}
