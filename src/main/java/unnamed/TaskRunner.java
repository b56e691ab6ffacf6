package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs small jobs of the account flows: post puts one on the main thread's queue, execute runs one
 * on the app's background pool.
 */
public final class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void execute(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}
