package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The stream of the app's background tasks: work runs on the io scheduler and the observer is
 * called on the main thread.
 */
public abstract class Observable<T> extends io.reactivex.Observable<T> {

    /**
     * Calls the callable on the io scheduler; its result or error reaches the observer on the main
     * thread.
     */
    public static <T> io.reactivex.Observable<T> fromCallable(Callable<? extends T> callable) {
        return io.reactivex.Observable.<T>fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * {@link #fromCallable} under the name the login task uses.
     */
    public static <T> io.reactivex.Observable<T> async(Callable<? extends T> callable) {
        return fromCallable(callable);
    }

    /**
     * Runs the task on the io scheduler; nobody is told when it ends.
     */
    public static void runAsync(Runnable task) {
        Schedulers.io().scheduleDirect(task);
    }

    public static void execute(Runnable task) {
        runAsync(task);
    }

    /**
     * Disposes d unless it is null or already disposed.
     */
    public static void dispose(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
