package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Task that runs the wrapped runnable and then submits itself to the executor again,
 * until it is disposed. Disposing cancels the pending futures.
 */
public final class CancellableTask implements Callable<Void>, DisposableResource {

    /**
     * Marker stored in the future references once the task is disposed
     */
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(EmptyActions.EMPTY, null);
    /**
     * The thread that runs the task: used to decide whether cancelling may interrupt
     */
    public Thread runThread;
    /**
     * The actual runnable
     */
    public final Runnable runnable;
    /**
     * The future set from outside the task, if there is one
     */
    public final AtomicReference<Future<?>> upstream;
    /**
     * The future of the next submitted run, if there is one
     */
    public final AtomicReference<Future<?>> downstream;
    /**
     * The executor to submit the task to on-demand
     */
    public final ExecutorService executor;

    /**
     * Create a cancellable task from a runnable and an executor
     *
     * @param runnable The runnable to wrap into a task
     * @param executor The submitting executor for the downstream task
     */
    public CancellableTask(Runnable runnable, ExecutorService executor) {
        // runnable, upstream and downstream are set before any run, so a constructed task always
        // has both references. Both start null, which means not disposed and nothing pending.
        this.runnable = runnable;
        this.upstream = new AtomicReference<>();
        this.downstream = new AtomicReference<>();
        this.executor = executor;
    }

    @Override
    public Void call() throws Exception {
        // This is recorded so that cancelling from inside this run never interrupts the running
        // thread itself.
        runThread = Thread.currentThread();
        try {
            runnable.run();

            // The task resubmits itself after every run, so it repeats until disposed. A failing
            // runnable stops the chain, because the catch block does not resubmit.
            Future<?> f = executor.submit(this);

            // This is stored after submitting. If dispose ran meanwhile, setDownstream sees
            // DISPOSED and cancels the new future, so no run outlives the disposal.
            setDownstream(f);

            runThread = null;
        } catch (Throwable ex) {
            runThread = null;
            ErrorHandler.handle(ex);
        }
        return null;
    }

    /**
     * Set a new upstream future for the task.
     * It checks the current future state and cancels the input future if the task is already disposed
     *
     * @param upstream - the new upstream future
     */
    public void setUpstream(Future<?> upstream) {
        Future<?> f;
        // This is a compare-and-set retry loop. If another thread swaps the reference between get
        // and set, it reads again. Once DISPOSED is stored, it is never replaced, and any incoming
        // future is cancelled instead.
        for (;;) {
            f = this.upstream.get();
            if (f == DISPOSED) {
                upstream.cancel(runThread != Thread.currentThread());
                break;
            }
            if (this.upstream.compareAndSet(f, upstream)) {
                break;
            }
        }
    }

    /**
     * Set a new downstream future for the task.
     * It checks the current future state and cancels the input future if the task is already disposed
     *
     * @param downstream - the new downstream future
     */
    public void setDownstream(Future<?> downstream) {
        Future<?> f;

        for (;;) {
            f = this.downstream.get();
            if (f == DISPOSED) {
                downstream.cancel(runThread != Thread.currentThread());
                break;
            }
            if (this.downstream.compareAndSet(f, downstream)) {
                break;
            }
        }
    }

    @Override
    public void dispose() {

        // getAndSet makes the marker final even under races. A second dispose reads DISPOSED and
        // cancels nothing twice.
        Future<?> u = upstream.getAndSet(DISPOSED);
        if (u != null && u != DISPOSED) {
            u.cancel(runThread != Thread.currentThread());
        }

        Future<?> d = downstream.getAndSet(DISPOSED);
        if (d != null && d != DISPOSED) {
            d.cancel(runThread != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Only upstream is checked. dispose marks it first, so this reports true from the moment
        // disposal begins.
        return upstream.get() == DISPOSED;
    }
}
