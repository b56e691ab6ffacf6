package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells whoever collects [changes] that a bill's repayment state changed (a partial or full
 * repayment was saved).
 */
object RepayStateNotifier {

    private val changeFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val changes: SharedFlow<Unit> = changeFlow

    fun notifyChanged() {
        changeFlow.tryEmit(Unit)
    }
}
