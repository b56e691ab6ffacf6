package unnamed

import kotlinx.coroutines.flow.flowOf

object DataStreams {
    /**
     * A flow that emits the given values in order, then completes.
     */
    fun <T> of(vararg values: T): DataStream<T> = flowOf(*values)
}
