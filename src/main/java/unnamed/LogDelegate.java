/*
 * Adapts LogSink onto TLogger, but three of its four levels land on a TLogger method of a
 * different level.
 */
package unnamed;

public class LogDelegate implements LogSink {

    public final PrivacyInitializer initializer;

    public LogDelegate(PrivacyInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void logError(String tag, String module, String op, String msg, Throwable throwable) {
        // Errors go out through TLogger's warn-with-throwable call, while logWarning uses an error
        // call, so the sink's levels are not mapped one to one.
        TLogger.logWarnWithThrowable(tag, module, op, msg, throwable);
    }

    @Override
    public void logInfo(String tag, String module, String op, String msg) {
        // Info messages are also emitted at warn level.
        TLogger.logWarn(tag, module, op, msg);
    }

    @Override
    public void logWarning(String tag, String module, String op, Throwable throwable) {
        TLogger.logErrorThrowable(tag, module, op, throwable);
    }

    @Override
    public void logDebug(String tag, String msg) {
        TLogger.logDebug(tag, msg);
    }

}
