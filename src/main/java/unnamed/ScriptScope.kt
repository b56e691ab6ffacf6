package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A scope that provides a coroutine context.
 */
public interface ScriptScope {
    /**
     * Coroutine context of this scope.
     */
    public val coroutineContext: CoroutineContext
}
