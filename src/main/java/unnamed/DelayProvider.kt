package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The shared [Delay]: timed work runs through the main dispatcher's delay support (its Handler).
 */
object DelayProvider {
    fun delay(): Delay = MainDelay

    @OptIn(InternalCoroutinesApi::class)
    private object MainDelay : Delay {
        private val main: kotlinx.coroutines.Delay
            get() = Dispatchers.Main as kotlinx.coroutines.Delay

        override fun scheduleDelayed(timeMillis: Long, block: Runnable, context: CoroutineContext?): Disposable2 {
            val handle = main.invokeOnTimeout(timeMillis, block, context ?: EmptyCoroutineContext)
            return object : Disposable2 {
                override fun dispose() = handle.dispose()
            }
        }

        override fun scheduleResume(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            main.scheduleResumeAfterDelay(timeMillis, continuation)
    }
}
