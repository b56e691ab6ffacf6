/*
 * Routes tagged log messages to android.util.Log, filtering each one by a level threshold. The
 * short methods d, e, i, v and w pass a null throwable to the three-argument forms, which check
 * isLoggable before calling the matching Log method. log goes through printLog, whose force flag
 * skips the check.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger4{

    /**
     * Default threshold INFO, so debug and verbose output is dropped unless the system enables the
     * tag.
     */
    public int level = Log.INFO;

    public AndroidLogger() {

    }

    public AndroidLogger(int level) {
        this.level = level;
    }

    @Override
    public void d(String tag, String message) {
        debug(tag, message, null);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    @Override
    public void e(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    @Override
    public void i(String tag, String message) {
        info(tag, message, null);
    }

    public void info(String tag, String message, Throwable throwable) {

        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message, throwable);
        }
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // A message passes if its level is at or above the threshold, or if Log.isLoggable enables
        // the tag. For example, with threshold INFO (4), a DEBUG (3) message passes only through
        // the tag setting.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    @Override
    public void log(int level, String tag, String message) {
        printLog(level, tag, message, false);
    }

    public void printLog(int level, String tag, String message, boolean force) {
        // With force true the message is printed whatever the threshold or tag setting.
        if (force || isLoggable(tag, level)) {
            Log.println(level, tag, message);
        }
    }

    @Override
    public void v(String tag, String message) {
        verbose(tag, message, null);
    }

    public void verbose(String tag, String message, Throwable throwable) {

        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message, throwable);
        }
    }

    @Override
    public void w(String tag, String message) {
        warn(tag, message, null);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }
}
