/*
 * Rethrows a ScanException unless its owner is this exact collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

fun rethrowIfMismatch(exception: ScanException, owner: FlowCollector<*>) {
    if (exception.owner !== owner) throw exception
}
