package unnamed;

/**
 * Provides a mechanism for receiving push-based notification of values from an observable.
 *
 * @param <T> the value type consumed by this observer.
 */
public interface ValueObserver<T> {

    /**
     * Provides the next item to the observer.
     *
     * @param value the item
     */
    void onNext(T value);

    /**
     * Indicates the exception from an observable source.
     *
     * @param e the exception
     */
    void onError(Throwable e);

    /**
     * Indicates the observable completed normally.
     */
    void onComplete();
}
