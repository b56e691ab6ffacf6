/*
 * Accepts business events tagged by type, module and tag, with optional message and throwable.
 */
package unnamed

/**
 * 业务事件日志入口，目前为空实现
 */
object BusinessLogger {

    @JvmStatic
    fun logBusinessEvent(businessType: String, moduleName: String, tag: String, message: String?, throwable: Throwable?) {
    }
}
