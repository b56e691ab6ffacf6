/*
 * Main-thread helpers: run a task at once when already on the main looper, or else post it to the
 * shared main handler. Also sleep while keeping the thread's interrupt status.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    @JvmStatic
    val MainHandler: Handler
        @JvmName("getMainHandler2") get() = AppExecutors.getInstance().mainHandler

    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (isMainThread()) {
            task.run()
        } else {
            // Posted tasks run later, so the caller returns before the task does.
            MainHandler.post(task)
        }
    }

    /**
     * 休眠指定毫秒数；若被中断则记录日志、恢复中断标志并返回 false。
     */
    @JvmStatic
    fun sleepSafely(millis: Long): Boolean {
        try {
            Thread.sleep(millis)
            return true
        } catch (e: InterruptedException) {
            TLogger.logErrorThrowable("其他", "base", "ThreadUtil", e)
            Thread.currentThread().interrupt()
            return false
        }
    }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
