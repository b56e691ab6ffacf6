/*
 * Adapts any ObservableSource to the Observable type so Observable operators can be chained on it;
 * subscribeActual passes each observer through unchanged.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** Subscribes observers directly to the wrapped source. */
public final class DelegatingSource<T> extends Observable<T> {

    public final ObservableSource<T> upstream;

    public DelegatingSource(ObservableSource<T> source) {
        this.upstream = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(observer);
    }
}
