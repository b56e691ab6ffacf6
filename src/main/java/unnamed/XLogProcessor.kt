/*
 * Writes log lines to the Mars xlog native library. Building an instance records the process id
 * and the main thread id, loads the native libraries and opens an asynchronous appender. writeLog
 * then drops levels at or below DEBUG, maps the others to xlog levels and sends the ids with each
 * message. The companion's switchPrint, flush and close act on the appender for the whole process,
 * so close belongs after the last write.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.tencent.mars.xlog.Xlog
import unnamed.TLogger.getContext
import unnamed.TLogger.getLogDirectory
import unnamed.TLogger.getProcessName
import unnamed.TLogger.getProductName

class XLogProcessor() {
    private val processId: Int
    private val mainThreadId: Long

    init {
        this.processId = Process.myPid()
        val mainThread = Looper.getMainLooper().thread
        this.mainThreadId = mainThread.id
        // A failed library load is only logged, so construction goes on and initialize still runs.
        try {
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
        } catch (e: UnsatisfiedLinkError) {
            Log.e(TAG, "UnsatisfiedLinkError:"+e.toString())
        }
        initialize()
    }

    fun isLoggable(lv: LogLevel2): Boolean {
        // A level passes only if its priority is strictly above DEBUG, so DEBUG itself is dropped.
        return lv.priority > LogLevel2.DEBUG.priority
    }

    fun writeLog(lv: LogLevel2, tag: String?, msg: String) {
        if (!this.isLoggable(lv)) {
            return
        }
        // INFO maps to 2, WARN to 3 and ERROR to 4. Any other level that passed the filter also
        // maps to 2.
        val v = if (lv.priority == LogLevel2.INFO.priority) {
            2
        } else if (lv.priority == LogLevel2.WARN.priority) {
            3
        } else if (lv.priority == LogLevel2.ERROR.priority) {
            4
        } else {
            2
        }
        val currentThreadId = Thread.currentThread().id
        Xlog.logWrite2(v, tag, "", "", 0, this.processId, currentThreadId, this.mainThreadId, msg)

    }

    companion object {
        private val TAG: String = "XLogProcessor"

        private fun initialize() {
            val context = getContext()
            val processName = getProcessName()
            var prefixName = getProductName()
            // For a name such as app:remote, the second colon-separated part (remote) becomes the
            // file prefix in place of the product name.
            if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
                val strArray2 = processName.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                prefixName = strArray2[1]
            }

            com.tencent.mars.xlog.Log.setLogImp(Xlog())
            // The first directory is the app files dir plus /xlog, built by the private overload
            // below; the second comes from TLogger.
            com.tencent.mars.xlog.Log.appenderOpen(
                2,
                Xlog.AppednerModeAsync,
                getLogDirectory(context),
                getLogDirectory(),
                prefixName,
                0
            )
            com.tencent.mars.xlog.Log.setConsoleLogOpen(false)

            Log.i(TAG, "xlog init in process $processName")
        }

        private fun getLogDirectory(context: Context): String {
            return context.filesDir.toString() + "/xlog"
        }

        /**
         * Turns the mirroring of xlog entries to the console on or off.
         */
        fun switchPrint(enable: Boolean) {
            com.tencent.mars.xlog.Log.setConsoleLogOpen(enable)
        }

        fun close() {
            Log.i(TAG, "xlog close")
            com.tencent.mars.xlog.Log.appenderClose()
        }

        fun flush(sync: Boolean) {
            Log.i(TAG, "xlog flush")
            com.tencent.mars.xlog.Log.appenderFlushSync(sync)
        }
    }
}
