/*
 * A coroutine context element, looked up by its companion Key, whose handleException receives a
 * context and a throwable.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ExceptionHandler : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ExceptionHandler>

    fun handleException(context: CoroutineContext, exception: Throwable)

}
