package unnamed;

/** Subscribes observers directly to the wrapped source. */
public final class DelegatingSource<T> extends Observable2<T> {

    /**
     * Stored as given; no operator sits between this source and the observer.
     */
    public final SubscribableSource<T> upstream;

    public DelegatingSource(SubscribableSource<T> source) {
        this.upstream = source;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // The observer receives every upstream signal directly.
        upstream.subscribe(observer);
    }
}
