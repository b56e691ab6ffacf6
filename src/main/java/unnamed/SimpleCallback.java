package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that needs only the result: {@link #onResult} gets each value; an error is logged.
 */
public abstract class SimpleCallback<T> implements Observer<T> {

    public abstract void onResult(T result);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        onResult(value);
    }

    @Override
    public void onError(Throwable e) {
        TLogger.logErrorThrowable("其他", "base", "SimpleCallback", e);
    }

    @Override
    public void onComplete() {
    }
}
