/*
 * Wraps one ScheduledExecutorService as a worker that runs tasks now, after a delay or at a fixed
 * rate, and returns a Disposable for each task. Every runnable is first passed through
 * ErrorHandler.decorate. A RejectedExecutionException from the executor is reported to
 * ErrorHandler instead of being thrown. Once dispose or shutdown sets the disposed flag, schedule
 * and scheduleAfter return EmptySubscriptionUtils.INSTANCE without queuing anything.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ExecutorScheduler extends Scheduler.Worker {

    /**
     * Volatile, so a dispose on one thread is seen by scheduleAfter on another. dispose and
     * shutdown both set it to true, and each acts only while it is still false.
     */
    public volatile boolean disposed;

    public final ScheduledExecutorService executor;

    public ExecutorScheduler(ThreadFactory threadFactory) {
        executor = ExecutorFactory.create(threadFactory);
    }

    @Override
    public Disposable schedule(Runnable run) {
        // A null unit is acceptable here because a zero delay takes the submit path, which never
        // reads the unit.
        return scheduleAfter(run, 0, null);
    }

    @Override
    public Disposable scheduleAfter(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptySubscriptionUtils.INSTANCE;
        }

        return scheduleActual(run, delay, unit, null);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow drops queued tasks and interrupts running ones. shutdown below instead
            // lets them finish.
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public ScheduledRunnable scheduleActual(Runnable run, long delayTime, TimeUnit unit, Filter tracker) {
        Runnable decoratedRun = ErrorHandler.decorate(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, tracker);

        if (tracker != null) {
            if (!tracker.rejects(sr)) {
                return sr;
            }
        }

        Future<?> f;
        try {
            // A zero or negative delay is submitted for immediate execution rather than scheduled,
            // so unit may be null on this path.
            if (delayTime <= 0) {
                f = executor.submit((Callable<Object>)sr);
            } else {
                f = executor.schedule((Callable<Object>)sr, delayTime, unit);
            }
            // The future is attached to sr only when submission succeeds. On rejection, sr is
            // returned without one.
            sr.setFuture(f);
        } catch (RejectedExecutionException ex) {
            if (tracker != null) {
                tracker.matches(sr);
            }
            ErrorHandler.onError(ex);
        }

        return sr;
    }

    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        DirectTask task = new DirectTask(ErrorHandler.decorate(run));
        try {
            Future<?> f;
            if (delay <= 0) {
                f = executor.submit(task);
            } else {
                f = executor.schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            ErrorHandler.onError(ex);
            return EmptySubscriptionUtils.INSTANCE;
        }
    }

    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = ErrorHandler.decorate(run);
        // A period of zero or less means the task runs once, through submit or schedule like a
        // plain delayed task. scheduleAtFixedRate would reject such a period with an
        // IllegalArgumentException.
        if (period <= 0L) {
            CancellableTask task = new CancellableTask(decoratedRun, executor);
            try {
                Future<?> f;
                if (initialDelay <= 0) {
                    f = executor.submit(task);
                } else {
                    f = executor.schedule(task, initialDelay, unit);
                }
                task.setUpstream(f);
                return task;
            } catch (RejectedExecutionException ex) {
                ErrorHandler.onError(ex);
                return EmptySubscriptionUtils.INSTANCE;
            }
        }

        PeriodicTask task = new PeriodicTask(decoratedRun);
        try {
            // With a positive period, for example an initialDelay of 0 and a period of 5 seconds,
            // runs start at 0, 5, 10 seconds and so on, following fixed-rate timing.
            Future<?> f = executor.scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            ErrorHandler.onError(ex);
            return EmptySubscriptionUtils.INSTANCE;
        }
    }

    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }

}
