/*
 * Supplies two shared executors: one queues commands on the main looper, the other runs them
 * immediately on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor 实现
 */
public final class Executors2 {

    /**
     * 主线程 Executor
     */
    public static final Executor mainThreadExecutor = new Executor() {
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // post always enqueues, so even a call made on the main thread runs the command later
            // instead of during execute.
            handler.post(command);
        }
    };

    /**
     * 在调用线程直接执行
     */
    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            // Runs synchronously, so any exception from the command reaches the caller of execute.
            command.run();
        }
    };

    public static Executor getMainExecutor() {
        return Executors2.mainThreadExecutor;
    }

    public static Executor getDirectExecutor() {
        return Executors2.directExecutor;
    }
}
