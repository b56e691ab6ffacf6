package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The app's stream: a source of values that observers subscribe to. A subclass emits in
 * {@link #subscribeActual}; the operators are run by RxJava 2, the library these streams follow.
 *
 * @param <T> the value type
 */
public abstract class Observable2<T> implements ObservableSource<T> {

    public abstract void subscribeActual(Observer2<? super T> observer);

    @Override
    public final void subscribe(Observer2<? super T> observer) {
        ObjectUtils.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    /**
     * Values go to onNext; an error goes to RxJava's error handler.
     */
    public final Disposable subscribe(Consumer<? super T> onNext) {
        return toRx().subscribe(onNext);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return toRx().subscribe(onNext, onError);
    }

    public static <T> Observable2<T> just(T item) {
        return fromRx(io.reactivex.Observable.just(item));
    }

    /**
     * Calls the callable for each observer and emits its result, or its exception as the error.
     */
    public static <T> Observable2<T> fromCallable(Callable<? extends T> callable) {
        return fromRx(io.reactivex.Observable.<T>fromCallable(callable));
    }

    /**
     * Runs the body for each observer; the body emits through the emitter it is given.
     */
    public static <T> Observable2<T> create(final RxOnSubscribe<T> source) {
        return fromRx(io.reactivex.Observable.create(rxEmitter -> source.subscribe(new Emitter<T>() {
            @Override
            public void onNext(T value) {
                rxEmitter.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                rxEmitter.onError(e);
            }

            @Override
            public void onComplete() {
                rxEmitter.onComplete();
            }
        })));
    }

    /**
     * Emits 0, 1, 2 ... first after initialDelay, then every period.
     */
    public static Observable2<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return fromRx(io.reactivex.Observable.interval(initialDelay, period, unit));
    }

    /**
     * Emits all of first, then subscribes to second.
     */
    public static <T> Observable2<T> concat(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return fromRx(io.reactivex.Observable.<T>concat(wrap(first).toRx(), wrap(second).toRx()));
    }

    /**
     * Subscribes to this stream on the scheduler (the tree's {@link SubscribeOnObservable2}).
     */
    public final Observable2<T> subscribeOn(Scheduler scheduler) {
        return new SubscribeOnObservable2<T>(this, scheduler);
    }

    public final Observable2<T> observeOn(Scheduler scheduler) {
        return fromRx(toRx().observeOn(scheduler));
    }

    public final <R> Observable2<R> map(ThrowingFunction2<? super T, ? extends R> mapper) {
        return fromRx(toRx().<R>map(mapper::apply));
    }

    public final <R> Observable2<R> flatMap(final ThrowingFunction2<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return fromRx(toRx().<R>flatMap(value -> Observable2.<R>wrap(mapper.apply(value)).toRx()));
    }

    /**
     * Only the values the predicate accepts pass.
     */
    public final Observable2<T> filter(ThrowingPredicate<? super T> predicate) {
        return fromRx(toRx().filter(predicate::test));
    }

    /**
     * Passes a value, then drops those that follow within the window (the tree's
     * {@link ObservableDebounce}, timed on RxJava's computation scheduler).
     */
    public final Observable2<T> throttleFirst(long windowDuration, TimeUnit unit) {
        return new ObservableDebounce<T>(this, windowDuration, unit, io.reactivex.schedulers.Schedulers.computation());
    }

    public final Observable2<T> take(long count) {
        return fromRx(toRx().take(count));
    }

    /**
     * Drops the values: completes when this stream completes, fails when it fails.
     */
    public final CompletableSource getOnlyResult() {
        return toRx().ignoreElements();
    }

    /**
     * Fails with a TimeoutException when no value arrives within the timeout after the last one
     * (or after subscribing).
     */
    public final Observable2<T> timeout(long timeout, TimeUnit unit) {
        return fromRx(toRx().timeout(timeout, unit));
    }

    public final Observable2<T> doOnSubscribe(final Consumer<? super Disposable> onSubscribe) {
        return fromRx(toRx().doOnSubscribe(d -> onSubscribe.accept(d)));
    }

    public final <R> Observable2<R> compose(UpstreamTransformer<T, R> transformer) {
        return wrap(transformer.apply(this));
    }

    /**
     * This stream as an RxJava 2 Observable.
     */
    public final io.reactivex.Observable<T> toRx() {
        final Observable2<T> self = this;
        return new io.reactivex.Observable<T>() {
            @Override
            protected void subscribeActual(final io.reactivex.Observer<? super T> o) {
                self.subscribe(new Observer2<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        o.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T value) {
                        o.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        o.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        o.onComplete();
                    }
                });
            }
        };
    }

    /**
     * An RxJava 2 source as one of the app's streams.
     */
    public static <T> Observable2<T> fromRx(final io.reactivex.ObservableSource<? extends T> source) {
        return new Observable2<T>() {
            @Override
            public void subscribeActual(final Observer2<? super T> o) {
                source.subscribe(new io.reactivex.Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        o.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T value) {
                        o.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        o.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        o.onComplete();
                    }
                });
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable2<T> wrap(final ObservableSource<? extends T> source) {
        if (source instanceof Observable2) {
            return (Observable2<T>) source;
        }
        return new Observable2<T>() {
            @Override
            public void subscribeActual(Observer2<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
