/*
 * Declares a callback that can accept or complete with results within a coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface ResultCallback2<R> {
    public fun tryAccept(source: Any?, result: Any?): Boolean

    public fun complete(result: Any?)

    public val context: CoroutineContext
}
