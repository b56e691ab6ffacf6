package unnamed;

/**
 * A logger taking android.util.Log priorities.
 */
public interface Logger4 {
    void d(String tag, String message);

    void debug(String tag, String message, Throwable throwable);

    void e(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    boolean isLoggable(String tag, int level);

    void log(int level, String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
