/*
 * Each backpressure method wraps this source in a new operator object passed through
 * ErrorHandler.onAssembly; the class also holds the shared default buffer size.
 */
package unnamed;

public abstract class BackpressureFlowable<T> {
    public static final int DEFAULT_BUFFER_SIZE;

    public final BackpressureFlowable<T> onBackpressureLatest() {
        return ErrorHandler.onAssembly(new PassThroughOperator<>(this));
    }

    public final BackpressureFlowable<T> onBackpressureDrop() {
        return ErrorHandler.onAssembly(new SelfReferencingSubscriber<>(this));
    }

    public final BackpressureFlowable<T> onBackpressureBuffer() {
        return onBackpressureBufferWith(getDefaultBufferSize(), false, true);
    }

    public static int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    static {
        // The system property overrides the default of 128, and Math.max keeps the size at least
        // 1, so 0 or -5 both become 1.
        Integer num = Integer.getInteger("rx2.buffer-size");
        int i = 128;
        if (num != null) {
            i = num.intValue();
        }
        DEFAULT_BUFFER_SIZE = Math.max(1, i);
    }

    public final BackpressureFlowable<T> onBackpressureBufferWith(int i, boolean z, boolean z2) {
        ObjectUtils.requirePositive(i, "bufferSize");
        // The operator receives z2 before z, so onBackpressureBuffer's (size, false, true) reaches
        // it as true then false.
        return ErrorHandler.onAssembly(new BackpressureBufferOperator<>(this, i, z2, z, NoOpHolder.EMPTY_ACTION));
    }
}
