/*
 * Keeps one Disposable in an atomic reference and is itself a Disposable; isDisposed judges by
 * whatever value is held at the moment of the call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/**
 * Holds one Disposable. update, replace and dispose all delegate to DisposableHelper.
 */
public final class DisposableHolder extends AtomicReference<Disposable> implements Disposable {
    public DisposableHolder() {
    }

    public DisposableHolder(Disposable d) {
        // lazySet is enough here because the holder is not yet visible to other threads inside its
        // constructor.
        lazySet(d);
    }

    public boolean update(Disposable d) {
        return DisposableHelper.set(this, d);
    }


    public boolean replace(Disposable d) {
        return DisposableHelper.replace(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
