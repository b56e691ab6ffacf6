/*
 * Wraps a Runnable for scheduled execution and tracks its state in a three-slot atomic array. Slot
 * 0 holds the parent Filter2, or DONE after dispose, or FINISHED after a run. Slot 1 holds the
 * Future, a cancel marker or FINISHED, and slot 2 holds the thread running the task. run and
 * dispose race through compare-and-set loops, so whichever acts first decides each slot, and the
 * parent's delete is called at most once.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.disposables.Disposable;

public final class ScheduledRunnable2 extends AtomicReferenceArray<Object>
        implements Runnable, Callable<Object>, Disposable {

    public static final Object DONE = new Object();
    public static final Object CANCELLED_NO_INTERRUPT = new Object();
    public static final Object CANCELLED_INTERRUPT = new Object();
    public static final Object FINISHED = new Object();

    public final Runnable runnable;

    public ScheduledRunnable2(Runnable runnable, Filter2 parent) {
        super(3);
        this.runnable = runnable;
        lazySet(0, parent);
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void run() {
        // Recording the running thread lets dispose tell whether it is called from inside the
        // task; finally clears slot 2 again.
        lazySet(2, Thread.currentThread());
        try {
            runnable.run();
        } catch (Throwable ex) {
            ErrorHandler.onError(ex);
        } finally {
            lazySet(2, null);
            Object o = get(0);
            // If dispose already set DONE, it has also removed this from the parent, so run skips
            // the delete.
            if (o != DONE) {
                if (compareAndSet(0, o, FINISHED)) {
                    if (o != null) {
                        ((Filter2)o).delete(this);
                    }
                }
            }
            for (;;) {
                o = get(1);
                // A cancel marker stays in place so a later setFuture still cancels the future;
                // otherwise the slot becomes FINISHED and setFuture ignores any future.
                if (o == CANCELLED_NO_INTERRUPT || o == CANCELLED_INTERRUPT || compareAndSet(1, o, FINISHED)) {
                    break;
                }
            }
        }
    }

    // Applies a pending cancellation to the future, or stores it for later disposal
    public void setFuture(Future<?> f) {
        Object o;
        for (;;) {
            o = get(1);
            if (o == FINISHED) {
                return;
            }
            if (o == CANCELLED_NO_INTERRUPT) {
                f.cancel(false);
                return;
            }
            if (o == CANCELLED_INTERRUPT) {
                f.cancel(true);
                return;
            }
            if (compareAndSet(1, o, f)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        Object o;
        for (;;) {
            o = get(1);
            if (o == FINISHED || o == CANCELLED_NO_INTERRUPT || o == CANCELLED_INTERRUPT) {
                break;
            }
            // Disposing from within the task itself cancels without interrupting, so the running
            // thread does not interrupt itself.
            boolean mayInterruptIfRunning = get(2) != Thread.currentThread();

            if (compareAndSet(1, o, mayInterruptIfRunning ? CANCELLED_INTERRUPT : CANCELLED_NO_INTERRUPT)) {
                if (o != null) {
                    ((Future<?>)o).cancel(mayInterruptIfRunning);
                }
                break;
            }
        }
        for (;;) {
            o = get(0);
            if (o == DONE || o == null || o == FINISHED) {
                return;
            }
            if (compareAndSet(0, o, DONE)) {
                ((Filter2)o).delete(this);
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        Object o = get(0);
        return o == DONE || o == FINISHED;
    }
}
