package unnamed;

/**
 * Keeps the source it was built from. The reference is final and set once, at construction.
 */
public final class ValueSourceObservable<T> extends TypeHolder<T> {
    public final vt1<T> source;

    public ValueSourceObservable(vt1<T> observableSource) {
        this.source = observableSource;
    }
}
