package unnamed;

/**
 * Base for operators that consume a source of one value type and emit another.
 *
 * @param <U>
 *            the downstream's value type (output)
 * @param <T>
 *            the upstream's value type (input)
 */
public abstract class SourceTransform<T, U> extends Observable2<U> {

    /**
     * The source consumed by this operator.
     */
    public final SubscribableSource<T> source;

    /**
     * Constructor that wraps the source.
     *
     * @param source the source to wrap
     */
    public SourceTransform(SubscribableSource<T> source) {
        // Stored as given without a null check; the field is final and cannot be replaced.
        this.source = source;
    }
}
