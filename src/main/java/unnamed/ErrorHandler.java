package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Where the streams send errors nobody can receive and the tasks they schedule: RxJava's plugin
 * hooks (RxJavaPlugins), so a handler set there applies to both.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * An error that can no longer reach an observer: to RxJava's error handler (without one, to
     * the thread's uncaught-exception handler).
     */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    public static void report(Throwable error) {
        onError(error);
    }

    public static void handle(Throwable error) {
        onError(error);
    }

    /**
     * The task as RxJava's schedule hook wraps it.
     */
    public static Runnable onSchedule(Runnable run) {
        return RxJavaPlugins.onSchedule(run);
    }

    public static Runnable decorate(Runnable run) {
        return onSchedule(run);
    }
}
