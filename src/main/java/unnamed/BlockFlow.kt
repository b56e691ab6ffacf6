package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * [BufferedFlow] whose values are produced by running [block] in the collecting scope.
 */
internal open class BlockFlow<T>(
    private val block: suspend EmitterScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: OverflowStrategy
) : BufferedFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectValue(scope: EmitterScope<T>) = scope.block()

    override fun toString(): String = "block[$block] -> ${super.toString()}"

}
