package unnamed;

/**
 * An {@link Observer2} under the name the screens subscribe with.
 */
public interface DownstreamObserver<T> extends Observer2<T> {
}
