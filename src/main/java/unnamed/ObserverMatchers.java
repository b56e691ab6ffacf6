package unnamed;

import io.reactivex.Observer;
import io.reactivex.internal.util.NotificationLite;

/**
 * Replays one stored signal to an observer. A buffer slot holds a value, or RxJava's complete or
 * error marker (NotificationLite); true means the signal was terminal and the replay must stop.
 */
public final class ObserverMatchers {
    private ObserverMatchers() {}

    @SuppressWarnings("unchecked")
    public static <U> boolean matches(Object signal, Observer<? super U> observer) {
        if (NotificationLite.isComplete(signal)) {
            observer.onComplete();
            return true;
        }
        if (NotificationLite.isError(signal)) {
            observer.onError(NotificationLite.getError(signal));
            return true;
        }
        observer.onNext((U) signal);
        return false;
    }
}
