package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext

/**
 * Interface for delays in coroutines.
 */
public interface Delay {
    /**
     * Schedules [block] to run after [timeMillis] milliseconds; by default the shared delay from
     * [DelayProvider] does the scheduling.
     */
    fun scheduleDelayed(timeMillis: Long, block: Runnable, context: CoroutineContext?): Disposable2 =
        DelayProvider.delay().scheduleDelayed(timeMillis, block, context)

    /**
     * Resumes [continuation] after [timeMillis] milliseconds.
     */
    fun scheduleResume(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
