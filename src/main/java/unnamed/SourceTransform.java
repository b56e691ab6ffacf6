package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base for operators that consume a source of one value type and emit another.
 *
 * @param <U>
 *            the downstream's value type (output)
 * @param <T>
 *            the upstream's value type (input)
 */
public abstract class SourceTransform<T, U> extends Observable<U> {

    /**
     * The source consumed by this operator.
     */
    public final ObservableSource<T> source;

    /**
     * Constructor that wraps the source.
     *
     * @param source the source to wrap
     */
    public SourceTransform(ObservableSource<T> source) {
        // Stored as given without a null check; the field is final and cannot be replaced.
        this.source = source;
    }
}
