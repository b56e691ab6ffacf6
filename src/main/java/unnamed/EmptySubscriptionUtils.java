package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The Disposable of a stream that has nothing to cancel, and the ways such a stream ends at once.
 */
public enum EmptySubscriptionUtils implements Disposable {
    INSTANCE;

    /**
     * Gives the observer the empty subscription, then completes it.
     */
    public static void complete(Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    /**
     * Gives the observer the empty subscription, then the error.
     */
    public static void error(Throwable e, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    @Override
    public void dispose() {
        // Nothing to cancel.
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
