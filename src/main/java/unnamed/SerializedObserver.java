package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Hands events on to an {@link Observer2} one at a time, even when they come from several threads
 * (RxJava's SerializedObserver does the ordering).
 */
public final class SerializedObserver<T> implements Observer2<T> {
    public final io.reactivex.observers.SerializedObserver<T> serialized;

    public SerializedObserver(final Observer2<? super T> downstream) {
        this.serialized = new io.reactivex.observers.SerializedObserver<T>(new io.reactivex.Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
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
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        serialized.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        serialized.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        serialized.onError(e);
    }

    @Override
    public void onComplete() {
        serialized.onComplete();
    }
}
