/*
 * Turns a coroutine name into a synthetic stack frame. For "io", the class is "_COROUTINE.io" and
 * the method is "_", with the file and line copied from the throwable's first frame.
 */
package unnamed

internal val COROUTINE_TAG: String = "_COROUTINE"

internal fun createCoroutineFrame(e: Throwable, coroutineName: String): StackTraceElement =
    buildCoroutineFrame(e, coroutineName)

// 以协程名构造一个位于异常首个栈帧位置的人工栈帧
private fun buildCoroutineFrame(e: Throwable, coroutineName: String): StackTraceElement {
    val frame = e.getStackTrace()[0]
    return StackTraceElement("$COROUTINE_TAG.$coroutineName", "_", frame.getFileName(), frame.getLineNumber())
}
