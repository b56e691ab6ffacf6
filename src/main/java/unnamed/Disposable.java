package unnamed;

/**
 * A subscription or task that can be cancelled. It is RxJava 2's {@code Disposable} (dispose,
 * isDisposed) under the name the app's streams use, so each one can also be handed to RxJava.
 */
public interface Disposable extends io.reactivex.disposables.Disposable {
}
