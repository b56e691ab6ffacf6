/*
 * Declares an Observable of E, a sink and a current value.
 */
package unnamed;

import io.reactivex.Observable;

public interface ResultProvider3<E> extends ResultProviderBase {

    Observable<E> getFlow();

    ThrowingFunction<E> getSink();

    E getValue();
}
