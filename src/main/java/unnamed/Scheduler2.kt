package unnamed

/**
 * A coroutine dispatcher that runs on an Android Handler (kotlinx.coroutines' HandlerDispatcher).
 */
typealias Scheduler2 = kotlinx.coroutines.android.HandlerDispatcher
