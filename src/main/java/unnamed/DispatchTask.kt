/*
 * Extension functions that finish a DispatchedTask by resuming its delegate. dispatch chooses one
 * of three paths: hand the task to the delegate's dispatcher, run it on the current thread's
 * unconfined event loop through resumeUnconfined, or call resume directly. resume reads the task
 * state once and turns it into a success or failure Result.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * 按模式分发任务：需要调度时交给调度器执行，否则直接恢复。
 */
internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    // 4 表示不经调度直接在当前线程恢复
    val undispatched = mode == 4
    // The dispatcher is used only when the requested mode and resumeMode are both cancellable or
    // both not. For example, mode 1 with resumeMode 2 takes this branch, while mode 0 with
    // resumeMode 1 resumes directly.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        resume(delegate, undispatched)
    }
}

internal val Int.isCancellableMode
    get() = this == 1 || this == 2

internal val Int.isReusableMode
    get() = this == 2

/**
 * 以任务当前状态恢复 [delegate]
 * @param undispatched 为 true 时在被包装的续体上下文中直接恢复
 */
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(getSuccessfulResult<T>(state))
    }
    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = continuation.context
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The context is restored unless an undispatched completion exists and its
            // clearThreadContext returns false.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * 在当前线程的事件循环中恢复任务
 */
internal fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // If this thread's unconfined loop is already running, the task is queued there. Otherwise
    // this call runs it and drains queued events until none remain.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        eventLoop.incrementUseCount(true)
        try {
            resume(delegate, true)
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
    }
}
