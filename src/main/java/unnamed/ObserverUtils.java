package unnamed;

import android.os.Looper;

import io.reactivex.Observer;

/**
 * Checks for streams that must be subscribed on the main thread (view events).
 */
public final class ObserverUtils {

    private ObserverUtils() {
    }

    /**
     * True on the main thread. Elsewhere the observer gets an empty subscription and an
     * IllegalStateException, and false is returned.
     */
    public static boolean isValid(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(EmptySubscriptionUtils.INSTANCE);
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
