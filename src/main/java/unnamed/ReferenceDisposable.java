package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

/**
 * An atomic {@link Disposable} that can hold onto a resource (until it is disposed).
 *
 * @param <T> the type of the resource
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        super(ObjectUtils.requireNonNull(value, "value is null"));
    }

    /**
     * Called if the resource is required to dispose when {@link #dispose()} is invoked.
     * @param value the resource taken out of this reference
     */
    public abstract void disposeValue(T value);

    @Override
    public final void dispose() {
        if (get()!=null) {
            T value = getAndSet(null);
            if (value != null) {
                disposeValue(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
