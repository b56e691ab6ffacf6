package unnamed;

/**
 * Takes one value. It is RxJava 2's {@code Consumer} (accept, which may throw) under the name the
 * app uses, so it can be handed to RxJava as is.
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
