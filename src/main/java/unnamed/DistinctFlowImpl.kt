/*
 * Flow that drops each value whose keySelector key is equivalent to the last emitted key. The
 * first value always passes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlowImpl<T>(
    val source: Flow<T>,
    val keySelector: (T) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // NULL marks that no key has been seen yet
        var previousKey: Any? = NULL
        source.collect { value ->
            val key = keySelector(value)
            // With equality as the test, keys 1,1,2,1 emit the first, third and fourth values.
            val isEquivalent = previousKey.let { it !== NULL && areEquivalent(it, key) }
            if (!isEquivalent) {
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
