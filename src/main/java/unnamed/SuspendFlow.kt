/*
 * Wraps a suspending block as a Flow; each collect runs the block with its collector.
 */
package unnamed

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

internal class SuspendFlow<T>(private val block: suspend (FlowCollector<T>) -> Unit) : AbstractFlow<T>() {

    override suspend fun collectSafely(collector: FlowCollector<T>) {
        block(collector)
    }
}
