/*
 * Runs Runnables on workers from the subclass's createWorker, once after a delay or repeatedly,
 * returning a Disposable for cancelling. Each Runnable first passes through
 * ErrorHandler.onSchedule. One-shot work is wrapped in a ThreadAwareTask that disposes its worker
 * after its single run; periodic work in a CancellableTask that skips runs once disposed. Worker2
 * builds periodic scheduling from chained delayed runs of a PeriodicTask, which keeps ticks on a
 * fixed grid unless the clock jumps beyond driftToleranceNanos.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    public Disposable scheduleDirect(final Runnable run) {
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        // Each call takes its own worker from createWorker, and the task disposes that worker once
        // its run finishes.
        final Worker2 w = createWorker();

        final Runnable decoratedRun = ErrorHandler.onSchedule(run);

        ThreadAwareTask task = new ThreadAwareTask(decoratedRun, w);

        w.scheduleAfter(task, delay, unit);

        return task;
    }

    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker2 w = createWorker();

        final Runnable decoratedRun = ErrorHandler.onSchedule(run);

        CancellableTask task = new CancellableTask(decoratedRun, w);
        Disposable d = w.schedulePeriodically(task, initialDelay, period, unit);

        // When the worker returns EmptySubscriptionUtils.INSTANCE, the caller receives that
        // instance instead of the task and can compare it by identity.
        if (d == EmptySubscriptionUtils.INSTANCE) {
            return d;
        }

        return task;
    }

    public static final class ThreadAwareTask implements Disposable, Runnable {

        public final Runnable runnable;

        public final Worker2 worker;

        public Thread runnerThread;

        public ThreadAwareTask(Runnable runnable, Worker2 worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            // 在run()所在线程内调用时关闭worker，否则直接dispose
            if (runnerThread == Thread.currentThread() && worker instanceof ExecutorScheduler) {
                ((ExecutorScheduler)worker).shutdown();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void run() {
            runnerThread = Thread.currentThread(); //当前线程放起来备用
            try {
                runnable.run();
            } finally {
                // In finally so the worker is released even if the runnable throws; it runs before
                // runnerThread is cleared, so dispose sees the same thread and takes the shutdown
                // path for an ExecutorScheduler worker.
                dispose();
                runnerThread = null;
            }
        }
    }

    public static final class CancellableTask implements Disposable, Runnable {
        public final Runnable runnable;

        public final Worker2 worker;

        public volatile boolean disposed;

        public CancellableTask(Runnable runnable, Worker2 worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Checked only before starting; disposing during a run does not interrupt it.
            if (disposed) {
                return;
            }
            try {
                runnable.run();
            } catch (Throwable e) {
                // A non-fatal failure disposes the worker before being rethrown through
                // wrapAsRuntime, so one failing run also cancels its worker.
                Exceptions.throwIfFatal(e);
                worker.dispose();
                throw ThrowableUtils2.wrapAsRuntime(e);
            }
        }
    }

    public abstract Worker2 createWorker();

    public abstract static class Worker2 implements Disposable {//工作器

        /**
         * 以指定单位返回当前时间
         */
        public long now(TimeUnit unit) {
            // Based on wall-clock milliseconds, so nanosecond readings have millisecond
            // granularity and jump when the system clock is changed; PeriodicTask's drift check
            // handles such jumps.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return scheduleAfter(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleAfter(Runnable run, long delayTime, TimeUnit unit);

        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            // sd wraps first, which receives the initial run's disposable; each later run replaces
            // sd's content, so disposing the returned sd cancels whichever run is pending.
            final SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            final Runnable decoratedRun = ErrorHandler.onSchedule(run);

            long periodInNanoseconds = unit.toNanos(period);
            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            long firstStartInNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);//带有initialDelay属性的时间

            PeriodicTask task = new PeriodicTask(firstStartInNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoseconds);
            Disposable d = scheduleAfter(task, initialDelay, unit);

            if (d == EmptySubscriptionUtils.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }

        /**
         * PeriodicTask一种定时任务
         */
        public final class PeriodicTask implements Runnable {
            public final Runnable runnable;

            public final SequentialDisposable task;

            public final long periodNanos;

            public long count;
            public long startInNanoseconds;
            public long lastNowNanoseconds;

            public PeriodicTask(long firstStartInNanoseconds, Runnable runnable, long nowNanoseconds,
                         SequentialDisposable task, long periodNanos
            ) {
                this.runnable = runnable;
                this.task = task;
                this.periodNanos = periodNanos;
                this.lastNowNanoseconds = nowNanoseconds;
                this.startInNanoseconds = firstStartInNanoseconds;
            }

            @Override
            public void run() {
                runnable.run();

                // Checked after the run, so disposing from inside the runnable stops rescheduling.
                if (task.isDisposed()) {
                    return;
                }

                long nextTick;

                long nowNanoseconds = now(TimeUnit.NANOSECONDS);

                // 时钟在容忍范围内则按固定周期计算，否则以当前时间为基准重新计算起点
                if (nowNanoseconds + Scheduler.driftToleranceNanos >= lastNowNanoseconds
                        && nowNanoseconds < lastNowNanoseconds + periodNanos + Scheduler.driftToleranceNanos) {
                    // Within tolerance (system property rx2.scheduler.drift-tolerance in minutes,
                    // default 15), ticks stay on start + count × period, so a late run gets a
                    // shorter delay. Example: start 100 s, period 10 s, run ends at 100.2 s; count
                    // becomes 1, nextTick 110 s, delay 9.8 s.
                    nextTick = startInNanoseconds + (++count * periodNanos);
                } else {
                    // The clock moved back beyond tolerance or forward past one period plus
                    // tolerance: restart from now and rebase start so start + count × period
                    // equals nextTick. Example: count 1, now 2000 s, period 10 s gives nextTick
                    // 2010 s, count 2, start 1990 s.
                    nextTick = nowNanoseconds + periodNanos;
                    startInNanoseconds = nextTick - (periodNanos * (++count));
                }

                lastNowNanoseconds = nowNanoseconds;

                task.replace(scheduleAfter(this, nextTick - nowNanoseconds, TimeUnit.NANOSECONDS));
            }
        }
    }

    /**
     * 延迟容忍
     */
    public static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

}
