/*
 * Base queue whose offer always throws; subclasses supply the remaining SimpleQueue methods.
 */
package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

public abstract class NoOfferBase<T> implements SimpleQueue<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
