package unnamed;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for blocking work (network, disk): RxJava's io scheduler, a pool that grows as
 * needed.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    /**
     * The io scheduler as an Executor, for plain tasks.
     */
    public static Executor getIoScheduler() {
        return task -> Schedulers.io().scheduleDirect(task);
    }
}
