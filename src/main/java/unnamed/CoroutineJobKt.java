/*
 * Static facade with one method per job or scope operation, for creating tasks, attaching
 * disposables, checking whether a scope or context is active, and cancelling. Every method
 * forwards its arguments unchanged to the same-named JobHelpers method and returns that result, so
 * no state or logic lives here. The methods ending in Default take extra int and Object arguments
 * that are passed straight through with the rest.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineJobKt {
    public static CompletableTask createTaskDefault(TaskScope taskScope, int i, Object obj) {
        return JobHelpers.createTaskDefault(taskScope, i, obj);
    }

    public static final Disposable2 attachDisposable(TaskScope taskScope, Disposable2 disposable2) {
        return JobHelpers.attachDisposable(taskScope, disposable2);
    }

    public static final void ensureContextActive(CoroutineContext coroutineContext) {
        JobHelpers.ensureContextActive(coroutineContext);
    }

    public static final void ensureScopeActive(TaskScope taskScope) {
        JobHelpers.ensureScopeActive(taskScope);
    }

    public static final TaskScope getScope(CoroutineContext coroutineContext) {
        return JobHelpers.getScope(coroutineContext);
    }

    public static final boolean isContextActive(CoroutineContext coroutineContext) {
        return JobHelpers.isContextActive(coroutineContext);
    }

    public static void cancelContextDefault(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobHelpers.cancelContextDefault(coroutineContext, cancellationException, i, obj);
    }

    public static void cancelScopeDefault(TaskScope taskScope, String str, Throwable th, int i, Object obj) {
        JobHelpers.cancelScopeDefault(taskScope, str, th, i, obj);
    }

    public static final CompletableTask createTask(TaskScope taskScope) {
        return JobHelpers.createTask(taskScope);
    }

    public static final void cancelContext(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobHelpers.cancelContext(coroutineContext, cancellationException);
    }

    public static final void cancelScope(TaskScope taskScope, String str, Throwable th) {
        JobHelpers.cancelScope(taskScope, str, th);
    }

    /**
     * Returns Object rather than Unit and takes a Continuation, so callers get whatever
     * JobHelpers.cancelAndJoin hands back.
     */
    public static final Object cancelAndJoin(TaskScope taskScope, Continuation<? super Unit> continuation) {
        return JobHelpers.cancelAndJoin(taskScope, continuation);
    }
}
