package unnamed;

/**
 * Anything an {@link Observer2} can subscribe to.
 */
public interface ObservableSource<T> extends SubscribableSource<T> {
}
