package unnamed;

/**
 * A stream that ends without values, by completing or failing: the end of a scope. It is RxJava 2's
 * {@code CompletableSource} under the name the app uses.
 */
public interface StreamResult extends io.reactivex.CompletableSource {
}
