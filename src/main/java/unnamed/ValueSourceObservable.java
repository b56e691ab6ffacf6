/*
 * TypeHolder subclass that keeps the ObservableSource passed to its constructor.
 */
package unnamed;

import io.reactivex.ObservableSource;

public final class ValueSourceObservable<T> extends TypeHolder<T> {
    public final ObservableSource<T> source;

    public ValueSourceObservable(ObservableSource<T> observableSource) {
        this.source = observableSource;
    }
}
