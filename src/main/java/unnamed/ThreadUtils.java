package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;

/**
 * Background work on the app's shared thread pool ({@link AppExecutors}), and background calls
 * whose result reaches an observer on the main thread ({@link Observable}).
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        AppExecutors.getInstance().getExecutor().execute(task);
    }

    /**
     * Calls the task on the io scheduler; its result or error reaches the observer on the main
     * thread.
     */
    public static <T> io.reactivex.Observable<T> runAsync(Callable<? extends T> task) {
        return Observable.fromCallable(task);
    }

    public static <T> io.reactivex.Observable<T> async(Callable<? extends T> task) {
        return Observable.fromCallable(task);
    }

    public static void dispose(Disposable disposable) {
        Observable.dispose(disposable);
    }
}
