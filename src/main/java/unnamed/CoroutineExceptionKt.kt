/*
 * Sends an uncaught coroutine exception to the context's CoroutineExceptionHandler if one is
 * present, otherwise to CoroutineErrorReporter. If that handler itself throws, both throwables are
 * merged by combineExceptions and the merged one is reported instead.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        // 优先查找上下文中是否配置了自定义异常处理器
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            // Returning here stops the reporter from also receiving an exception the handler
            // already took.
            return
        }
    } catch (t: Throwable) {
        // 如果在处理异常时发生了新异常，则合并两个异常后上报错误
        val finalException = combineExceptions(exception, t)
        CoroutineErrorReporter.report(context, finalException)
        return
    }

    CoroutineErrorReporter.report(context, exception)
}

fun combineExceptions(e: Throwable, e1: Throwable): Throwable {
    // 若两个异常相同，则直接返回
    if (e === e1) return e

    // 创建一个新的根异常，并将原始异常添加为其抑制异常
    val rootException = RuntimeException("Exception while trying to handle coroutine exception", e1)
    // The handler's failure becomes the cause and the original exception is attached as
    // suppressed, so both stack traces survive.
    rootException.addSuppressedException(e)
    return rootException
}
