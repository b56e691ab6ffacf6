package unnamed;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a one-shot request such as a permission request: the value it emits is handed to
 * {@link #onPermissionsGranted}, which by default passes it on to {@link #onResult}, so a caller
 * overrides whichever name reads best; an error is logged unless {@link #onError} is overridden.
 *
 * @param <T> the value type (for permissions, the granted permissions)
 */
public abstract class ResultCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        onPermissionsGranted(value);
    }

    public void onPermissionsGranted(T value) {
        onResult(value);
    }

    public void onResult(T value) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ResultCallback", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
