/*
 * Throttles an Observable: an item is forwarded only when no earlier item was forwarded within the
 * last timeout, and items inside that window are dropped, not delayed. subscribeActual wraps the
 * observer in a SerializedObserver and subscribes a DebounceEmitter to the source. The emitter
 * forwards an item, sets its emitting flag, and schedules itself on a worker so that run clears
 * the flag after the timeout. The emitter's own AtomicReference holds the pending timer task, and
 * dispose cancels both upstream and the worker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.SerializedObserver;

public final class ObservableDebounce<T> extends SourceTransform<T, T> {
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public ObservableDebounce(ObservableSource<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Each subscription gets its own worker, so timers of different subscribers never
        // interfere.
        source.subscribe(new DebounceEmitter<>(new SerializedObserver<>(observer), timeout, unit, scheduler.createWorker()));
    }

    /**
     * 发出一项后在计时结束前忽略后续项
     *
     * @param <T>
     */
    public static final class DebounceEmitter<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable, Runnable {
        public final Observer<? super T> downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;

        public Disposable upstream;

        /**
         * Volatile because run clears it on the worker, which may be another thread than the one
         * calling onNext.
         */
        public volatile boolean emitting;

        /**
         * Once set by onComplete or onError, onNext drops every item and a further error goes to
         * ErrorHandler.
         */
        public boolean done;

        public DebounceEmitter(Observer<? super T> downstream, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Example with a 300 ms timeout: items at 0, 100 and 350 ms; 0 passes, 100 is dropped,
            // run clears the flag at 300, so 350 passes.
            if (!emitting && !done) {
                emitting = true;
                downstream.onNext(t);

                Disposable d = get();
                if (d != null) {
                    // 取消上一次的计时任务
                    d.dispose();
                }
                // The scheduled task is this emitter itself, so its run method fires after timeout
                // in unit.
                DisposableHelper.replace(this, worker.schedule(this, timeout, unit));
            }
        }

        @Override
        public void dispose() {
            // Cancelling the worker also cancels any pending run, so emitting can stay true after
            // disposal.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the worker, so this also turns true after onComplete or onError.
            return worker.isDisposed();
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
                worker.dispose();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second terminal event cannot go downstream, so the error is handed to
                // ErrorHandler instead.
                ErrorHandler.report(t);
            } else {
                done = true;
                downstream.onError(t);
                worker.dispose();
            }
        }

        @Override
        public void run() {
            // 计时结束，允许再次发射
            emitting = false;
        }
    }

}
