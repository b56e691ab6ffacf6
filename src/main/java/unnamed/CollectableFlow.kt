/*
 * Redeclares Flow's collect so collectors of any supertype of T are accepted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface CollectableFlow<out T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<in T>)
}
