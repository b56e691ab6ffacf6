/*
 * A static logging facade over one LogManager2 created by init. Its aliases funnel into five
 * paths: logFull to the manager's logWarn, logInfoWithExtras to logDebug, logErrorFull to
 * logError, logSimpleFull to logInfo, and logDebugLazyFull to logDebugLazy. Each path then calls
 * logNotInitialized, which writes to android.util.Log only while no manager exists. init must run
 * before the id, channel, context, process or product-name getters or getLogDirectory, because
 * these read lateinit fields and otherwise throw UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File

object TLogger {
    /**
     * These three flags stay false until init sets them. isDebugEnabled also picks Log.e over
     * Log.d for messages logged before init.
     */
    private var isDebugEnabled = false
    private var isConsoleEnabled = false
    private var isFileEnabled = false
    private lateinit var sAppId: String
    private lateinit var sChannel: String
    private lateinit var sContext: Context
    private lateinit var sProcessName: String
    private lateinit var sProductName: String
    /**
     * Null until init. While it is null, the safe calls skip every forwarding call and only
     * logNotInitialized writes.
     */
    private var logger: LogManager2? = null

    @JvmStatic
    fun isFileEnabled(): Boolean {
        return isFileEnabled
    }

    @JvmStatic
    fun isConsoleEnabled(): Boolean {
        return isConsoleEnabled
    }

    @JvmStatic
    fun logVerbose(str: String?, tag: String, message: String) {
        logFull(null, str, tag, message, null, null)
    }

    @JvmStatic
    fun logVerboseWithPrefix(prefix: String?, str: String?, tag: String, message: String) {
        logFull(prefix, str, tag, message, null, null)
    }

    @JvmStatic
    fun logFull(prefix: String?, str: String?, tag: String, message: String, th: Throwable?, map: Map<String, String>?) {
        logger?.apply {
            logWarn(prefix, str, tag, message, th, map, false)
        }
        logNotInitialized(tag, message)
    }

    @JvmStatic
    fun flush() {
        logger?.flush()
    }

    @JvmStatic
    fun logDebugLazy(tag: String, lazyMessage: () -> String) {
        logDebugLazyFull(null, null, tag, lazyMessage, null)
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        // Trace: logDebug(tag, msg) goes to logInfo(null, null, ...), then to logInfoWithExtras,
        // which calls the manager's logDebug with null extras.
        logInfo(null, null, tag, message)
    }

    @JvmStatic
    fun logDebugWithPrefix(prefix: String?, tag: String, message: String) {
        logInfo(null, prefix, tag, message)
    }

    @JvmStatic
    fun logDebugLazyFull(
        prefix: String?,
        prefix1: String?,
        tag: String,
        lazyMessage: () -> String,
        map: Map<String, String>?,
    ) {
        // The lambda reaches the manager unevaluated, but the next line calls lazyMessage() on
        // every call, whether or not the manager exists, because its result is the fallback
        // message.
        logger?.logDebugLazy(prefix, prefix1, tag, lazyMessage, map)
        logNotInitialized(tag, lazyMessage())
    }

    @JvmStatic
    fun logInfo(prefix: String?, prefix1: String?, tag: String, message: String) {
        logInfoWithExtras(prefix, prefix1, tag, message, null)
    }

    @JvmStatic
    fun logInfoWithExtras(
        prefix: String?,
        prefix1: String?,
        tag: String,
        message: String,
        extras: Map<String, String>?,
    ) {
        logger?.logDebug(prefix, prefix1, tag, message, extras)
        logNotInitialized(tag, message)
    }

    @JvmStatic
    fun logWarn(prefix: String?, prefix1: String?, tag: String, message: String?) {
        // A null message becomes an empty string, so warnings reach logErrorFull just as errors
        // do, with no throwable, no extras and flush false.
        logError(prefix, prefix1, tag, message.orEmpty(), null, null)
    }

    @JvmStatic
    fun logWarnWithThrowable(prefix: String?, prefix1: String?, tag: String, message: String, th: Throwable?) {
        logError(prefix, prefix1, tag, message, th, null)
    }

    @JvmStatic
    fun logError(prefix: String?, prefix1: String?, tag: String, message: String, th: Throwable?, map: Map<String, String>?) {
        logErrorFull(prefix, prefix1, tag, message, th, map, false)
    }

    @JvmStatic
    fun logErrorFull(prefix: String?, prefix1: String?, tag: String, message: String, th: Throwable?, extras: Map<String, String>?, flush: Boolean) {
        logger?.run {
            logError(prefix, prefix1, tag, message, th, extras, flush)
        }
        logNotInitialized(tag, message)
    }

    @JvmStatic
    fun logErrorWithExtras(prefix: String?, prefix1: String?, tag: String, message: String, extras: Map<String, String>?) {
        logError(prefix, prefix1, tag, message, null, extras)
    }

    @JvmStatic
    fun logErrorThrowable(prefix: String?, prefix1: String?, tag: String, th: Throwable?) {
        logError(prefix, prefix1, tag, "", th, null)
    }

    @JvmStatic
    fun logError(prefix: String?, tag: String, message: String) = logErrorWithExtras(null, prefix, tag, message, null)

    @JvmStatic
    fun setEnabled(isEnabled: Boolean) {
        // Toggles only the manager's console output. The field that isConsoleEnabled() returns
        // keeps its init value, and before init this does nothing.
        logger?.setConsoleEnabled(isEnabled)
    }

    @JvmStatic
    fun getAppId(): String {
        return sAppId
    }

    @JvmStatic
    fun getChannel(): String {
        return sChannel
    }

    @JvmStatic
    fun getContext(): Context {
        return sContext
    }

    @JvmStatic
    fun getLogDirectory(): String {
        // The base is the first non-null of getExternalFilesDir, external storage, filesDir, then
        // a fixed /data/data path. Example: product name demo with files dir
        // /sdcard/Android/data/app/files gives /sdcard/Android/data/app/files/.demo/logs/xlog/.
        val logDir = "." + getProductName()
        var fileDir: File? = sContext.getExternalFilesDir("")
        fileDir = fileDir ?: Environment.getExternalStorageDirectory()
        fileDir = fileDir ?: sContext.filesDir
        fileDir = fileDir ?: File("/data/data/" + sContext.packageName + "/files")
        return fileDir.absolutePath + "/" + logDir + "/logs/xlog/"
    }

    @JvmStatic
    fun getProcessName(): String {
        return sProcessName
    }

    @JvmStatic
    fun getProductName(): String {
        return sProductName
    }

    @JvmStatic
    fun logSimple(str: String?, tag: String, message: String) {
        logSimpleWithPrefix(null, str, tag, message)
    }

    @JvmStatic
    fun logSimpleWithPrefix(prefix: String?, str: String?, tag: String, message: String) {
        logSimpleFull(prefix, str, tag, message, null, null)
    }

    @JvmStatic
    fun logSimpleFull(prefix: String?, str: String?, tag: String, message: String, th: Throwable?, extras: Map<String, String>?) {
        logger?.logInfo(prefix, str, tag, message, th, extras)
        logNotInitialized(tag, message)
    }

    @JvmStatic
    fun init(
        context: Context,
        appId: String,
        channel: String,
        productName: String,
        processName: String,
        isDebugEnabled: Boolean,
        isConsoleEnabled: Boolean,
        isFileEnabled: Boolean,
    ) {
        // The fields are assigned before logEnvironment because its JSON reads them. The manager
        // is created before that call so the environment line reaches the manager rather than the
        // fallback. A second init replaces the manager with a new LogManager2.
        sContext = context
        sAppId = appId
        sChannel = channel
        sProductName = productName
        this.isDebugEnabled = isDebugEnabled
        this.isConsoleEnabled = isConsoleEnabled
        this.isFileEnabled = isFileEnabled
        sProcessName = processName
        this.logger = LogManager2()
        logEnvironment()
    }

    /**
     * The other names callers use for the calls above (debug, error, ...), each the same call.
     */
    @JvmStatic
    fun debug(tag: String, message: String) = logDebug(tag, message)

    @JvmStatic
    fun debug(tag: String, lazyMessage: () -> String) = logDebugLazy(tag, lazyMessage)

    @JvmStatic
    fun d(tag: String, message: String) = logDebug(tag, message)

    @JvmStatic
    fun log(tag: String, message: String) = logDebug(tag, message)

    @JvmStatic
    fun logModuleDebug(prefix: String?, tag: String, message: String) = logDebugWithPrefix(prefix, tag, message)

    /**
     * prefix is passed as the str argument of logSimple, so it lands in the second slot of
     * logSimpleFull and the first slot is null.
     */
    @JvmStatic
    fun info(prefix: String?, tag: String, message: String) = logSimple(prefix, tag, message)

    @JvmStatic
    fun trace(str: String?, tag: String, message: String) = logVerbose(str, tag, message)

    @JvmStatic
    fun warn(prefix: String?, tag: String, message: String) = logWarn(null, prefix, tag, message)

    /**
     * This overload takes the same route as warn and ends in logErrorFull with flush false.
     */
    @JvmStatic
    fun error(prefix: String?, tag: String, message: String) = logWarn(null, prefix, tag, message)

    @JvmStatic
    fun error(prefix: String?, prefix1: String?, tag: String, th: Throwable?) = logErrorThrowable(prefix, prefix1, tag, th)

    @JvmStatic
    fun error(prefix: String?, prefix1: String?, tag: String, message: String, th: Throwable?) =
        logWarnWithThrowable(prefix, prefix1, tag, message, th)

    @JvmStatic
    fun exception(prefix: String?, prefix1: String?, tag: String, th: Throwable?) = logErrorThrowable(prefix, prefix1, tag, th)

    /**
     * A reported exception goes to the logger's error report in full (flush true).
     */
    @JvmStatic
    fun reportException(prefix: String?, prefix1: String?, tag: String, th: Throwable?) =
        logErrorFull(prefix, prefix1, tag, "", th, null, true)

    @JvmStatic
    fun logEvent(prefix: String?, prefix1: String?, tag: String, message: String) = logInfo(prefix, prefix1, tag, message)

    /**
     * What logEnvironment writes first: this process and how the log was set up.
     */
    private val env = object {
        // The object is rebuilt on every call, so it reflects the current fields. Holding the
        // object in a private val keeps its anonymous type, which lets getJsonObject be called.
        // Model and OS release come from android.os.Build.
        fun getJsonObject() = org.json.JSONObject()
            .put("appId", sAppId).put("channel", sChannel).put("productName", sProductName)
            .put("processName", sProcessName).put("debug", isDebugEnabled).put("console", isConsoleEnabled)
            .put("file", isFileEnabled).put("model", android.os.Build.MODEL).put("os", android.os.Build.VERSION.RELEASE)
    }

    @JvmStatic
    fun logEnvironment() {
        val environmentInfo = env.getJsonObject().toString()
        // Sent through logSimple with TLog as both the str slot and the tag, so it reaches the
        // manager's logInfo.
        logSimple("TLog", "TLog", environmentInfo)
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return isDebugEnabled
    }

    /**
     * Writes only while logger is null. Example: before init, debug("A", "x") calls Log.d("A",
     * "---------TLog not init--------- msg: x"), because isDebugEnabled is still false. After init
     * this method writes nothing.
     */
    fun logNotInitialized(tag: String, logMessage: String) {
        if (logger == null) {
            val msg = "---------TLog not init--------- msg: $logMessage"
            if (isDebugEnabled) {
                Log.e(tag, msg)
            } else {
                Log.d(tag, msg)
            }
        }
    }


}
