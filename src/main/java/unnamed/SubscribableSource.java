package unnamed;

/**
 * A source that an {@link Observer2} can subscribe to; {@link ObservableSource} is one.
 */
public interface SubscribableSource<T> {

    void subscribe(Observer2<? super T> observer);
}
