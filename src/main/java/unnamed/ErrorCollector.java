/*
 * Shares one Throwable slot: addThrowable and terminate both pass this reference to
 * ThrowableUtils2, which decides how the slot changes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 持有Throwable的原子引用容器。
 */
public final class ErrorCollector extends AtomicReference<Throwable> {
    public boolean addThrowable(Throwable t) {
        return ThrowableUtils2.addThrowable(this, t);
    }

    public Throwable terminate() {
        return ThrowableUtils2.terminate(this);
    }
}
