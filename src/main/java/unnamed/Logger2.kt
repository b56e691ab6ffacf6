/*
 * Process-wide logger that forwards each call to a replaceable delegate, by default Android's Log;
 * setDelegate swaps it for all later calls.
 */
package unnamed

import android.util.Log

object Logger2 : Logger {
    private var delegate: Logger = object : Logger {
        fun logError(tag: String, msg: String) {
            Log.e(tag, msg)
        }

        // Turns the throwable into its stack-trace string and logs it at error level.
        override fun logThrowable(tag: String, e: Throwable) {
            logError(tag, Log.getStackTraceString(e))
        }

        override fun logDebug(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun logLazy(tag: String, block: () -> String) {
            // The block is evaluated on every call, with no level check first.
            logDebug(tag, block.invoke())
        }
    }

    override fun logThrowable(tag: String, e: Throwable) {
        delegate.logThrowable(tag, e)
    }

    fun setDelegate(log: Logger) {
        this.delegate = log
    }

    override fun logDebug(tag: String, msg: String) {
        delegate.logDebug(tag, msg)
    }

    override fun logLazy(tag: String, block: () -> String) {
        delegate.logLazy(tag, block)
    }
}
