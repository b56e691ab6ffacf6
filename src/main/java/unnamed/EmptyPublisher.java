/*
 * An Observable that completes each subscriber at once without emitting any items, shared as the
 * single EMPTY instance; as a Callable it returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class EmptyPublisher extends Observable<Object> implements Callable<Object> {
    public static final Observable<Object> EMPTY = new EmptyPublisher();
    @Override
    public void subscribeActual(Observer<? super Object> s) {
        EmptySubscriptionUtils.complete(s);
    }

    @Override
    public Object call() {
        return null;
    }
}
