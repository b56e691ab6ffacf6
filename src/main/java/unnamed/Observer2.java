package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Receives what an {@link Observable2} emits: first the subscription, then any number of values,
 * then at most one of an error or the completion.
 *
 * @param <T> the value type
 */
public interface Observer2<T> {

    void onSubscribe(Disposable d);

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}
