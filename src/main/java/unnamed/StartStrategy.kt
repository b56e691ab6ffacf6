package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand

/**
 * Decides when a shared flow starts and stops its upstream, from the count of its subscribers.
 */
interface StartStrategy {
    fun started(subscriptionCount: ValueHolder3<Int>): Flow<SharingCommand>
}
