package unnamed;

/**
 * Maps a value to one of the same type (a lifecycle event to the event that ends it); may throw.
 */
public interface ThrowingFunction<E> {

    E apply(E value) throws Exception;
}
