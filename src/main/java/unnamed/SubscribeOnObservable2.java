/*
 * Moves the subscription to the source onto a Scheduler. The downstream observer receives
 * onSubscribe at once on the caller's thread, and the scheduled SubscribeTask later subscribes the
 * source with the same SubscribeOnObserver, which forwards every event unchanged. That observer
 * holds two disposables: the scheduled task in its own reference and the source's in upstream.
 * Disposing it disposes both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class SubscribeOnObservable2<T> extends SourceTransform<T, T> {
    public final Scheduler scheduler;

    public SubscribeOnObservable2(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);

        // Downstream gets its Disposable before the source is subscribed on the scheduler thread.
        observer.onSubscribe(parent);

        parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(Observer<? super T> observer) {
            this.downstream = observer;
            this.upstream = new AtomicReference<Disposable>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Reports on the scheduled-task slot only, not on upstream.
            return DisposableHelper.isDisposed(get());
        }

        public void setDisposable(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }
    }

    /**
     * Non-static, so run() can reach the enclosing source field.
     */
    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            // Runs on a scheduler thread, so the source emits and the observer forwards on that
            // thread unless the source switches threads itself.
            source.subscribe(observer);
        }
    }
}
