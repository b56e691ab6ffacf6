/*
 * Error sink whose ignoreError accepts any throwable and discards it.
 */
package unnamed

object NoOpErrorHandler {
    fun ignoreError(e: Throwable) {
        // 不做任何处理
    }
}
