/*
 * Runs scheduled work synchronously on the thread that submits it. The scheduler's own b and c run
 * a task at once, with c sleeping through the delay first. Each worker from a() keeps a priority
 * queue ordered by execution time and then by submission sequence. The thread that enqueues into
 * an idle worker drains the queue and runs every task. Tasks added meanwhile, including from
 * inside a running task, are queued for that same loop. Delayed worker tasks are wrapped in
 * DelayedTask, which sleeps until its due time when reached, holding up the tasks behind it.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler that runs work on the calling thread; delayed work sleeps the thread first.
 */
public final class ScheduledExecutor extends ik2 {
    /** The shared instance. */
    public static final ScheduledExecutor instance = new ScheduledExecutor();

    /**
     * @return the single instance of this ScheduledExecutor Scheduler
     */
    public static ScheduledExecutor getInstance() {
        return instance;
    }

    @Override
    public ik2.c a() {
        // Each call returns a new Worker2 with its own queue and counters.
        return new Worker2();
    }

    /**
     * Runs the runnable and returns a disposable that does nothing.
     * @param run the runnable to run
     * @return the Disposable instance that does nothing
     */
    @Override
    public nb0 b(Runnable run) {
        // Runs before returning, so the caller blocks for the task's whole duration.
        zi2.s(run).run();
        return fe0.INSTANCE;
    }

    /**
     * Sleeps the current thread and then runs the runnable before
     * returning a disposable that does nothing.
     * @param run the runnable to run
     * @return the Disposable instance that does nothing
     */
    @Override
    public nb0 c(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the full delay; on interrupt the flag is restored, the
            // exception goes to zi2.q, and the runnable never runs.
            unit.sleep(delay);
            zi2.s(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            zi2.q(ex);
        }
        return fe0.INSTANCE;
    }

    /**
     * Supports comparison of Timed with themselves for the priority queue.
     */
    public static final class TimedTask implements Comparable<TimedTask> {
        public final Runnable runnable;
        public final long execTime;
        public final int sequence;

        public volatile boolean disposed;

        public TimedTask(Runnable runnable, Long execTime, int sequence) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedTask that) {
            // execTime decides the order; sequence is consulted only when vs1.b yields 0.
            int result = vs1.b(execTime, that.execTime);
            if (result == 0) {
                return vs1.a(sequence, that.sequence);
            }
            return result;
        }
    }

    /**
     * A runnable that delays the execution of another runnable.
     */
    public static final class DelayedTask implements Runnable {
        public final Worker2 worker;
        public final Runnable runnable;
        public final long execTime;
        public DelayedTask(Runnable runnable, Worker2 worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                // now comes from the same worker.a call that produced execTime, so they are
                // comparable: execTime 1500 with now 1200 sleeps 300 ms.
                long now = worker.a(TimeUnit.MILLISECONDS);
                if (execTime > now) {
                    try {
                        Thread.sleep(execTime - now);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        zi2.q(ex);
                        return;
                    }
                }

                // Checked again after sleeping, so disposing during the wait skips the task.
                if (!worker.disposed) {
                    runnable.run();
                }
            }
        }
    }

    public static final class Worker2 extends ik2.c {
        public final PriorityBlockingQueue<TimedTask> queue = new PriorityBlockingQueue<TimedTask>();

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; only the call that raises
         * it from 0 drains.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Gives each task an increasing tie-breaker.
         */
        public final AtomicInteger sequence = new AtomicInteger();

        public volatile boolean disposed;

        @Override
        public nb0 b(Runnable run) {
            return enqueue(run, a(TimeUnit.MILLISECONDS));
        }

        @Override
        public nb0 c(Runnable run, long delay, TimeUnit unit) {
            // Example: if a() returns 1000 and the delay is 2 seconds, execTime is 3000, and the
            // DelayedTask is queued under 3000.
            long execTime = a(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new DelayedTask(run, this, execTime), execTime);
        }

        public nb0 enqueue(Runnable run, long execTime) {
            if (disposed) {
                return fe0.INSTANCE;
            }

            TimedTask timedTask = new TimedTask(run, execTime, sequence.incrementAndGet());
            queue.add(timedTask);

            // Other threads just leave their task queued and get back ub0.b of a RemoveTask for
            // it.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return fe0.INSTANCE;
                    }

                    TimedTask polled = queue.poll();
                    if (polled == null) {
                        // An empty queue subtracts the enqueues seen so far; a nonzero remainder
                        // means more arrived, so polling continues. Example: wip 3 minus missed 1
                        // leaves 2, so the loop runs again with missed 2.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                        continue;
                    }

                    // Skips tasks that a RemoveTask marked after they were polled.
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }

                return fe0.INSTANCE;
            } else {
                return ub0.b(new RemoveTask(timedTask));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class RemoveTask implements Runnable {
            public final TimedTask task;

            public RemoveTask(TimedTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // Marked before removal so a drain loop that already polled the task still skips
                // it.
                task.disposed = true;
                queue.remove(task);
            }
        }
    }
}
