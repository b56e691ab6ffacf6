/*
 * Serializes onNext and terminal signals to one Observer. A shared AtomicInteger serves as a work
 * counter and an ErrorCollector holds the terminal error. Only the call that moves the counter off
 * zero may call the observer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;

public final class EmitterSerializer {
    public static void emitError(Observer<?> observer2, Throwable th, AtomicInteger atomicInteger, ErrorCollector throwableHolder) {
        if (throwableHolder.addThrowable(th)) {
            if (atomicInteger.getAndIncrement() == 0) {
                observer2.onError(throwableHolder.terminate());
            }
            // A non-zero counter means an onNext is in progress, and that tryEmit will see the
            // raised count and emit this error.
            return;
        }
        // The collector refused the error, so it goes to the global handler instead of the
        // observer.
        ErrorHandler.onError(th);
    }

    public static void drainDone(Observer<?> observer2, AtomicInteger atomicInteger, ErrorCollector throwableHolder) {
        if (atomicInteger.getAndIncrement() == 0) {
            Throwable terminate = throwableHolder.terminate();
            if (terminate != null) {
                observer2.onError(terminate);
            } else {
                observer2.onComplete();
            }
        }
    }

    public static <T> boolean tryEmit(Observer<? super T> observer2, T t, AtomicInteger atomicInteger, ErrorCollector throwableHolder) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            observer2.onNext(t);
            // A non-zero result means a terminal call arrived during onNext. For example,
            // drainDone raises the count from 1 to 2, the decrement leaves 1, and the terminal
            // event is delivered here with true returned.
            if (atomicInteger.decrementAndGet() == 0) {
                return false;
            }
            Throwable terminate = throwableHolder.terminate();
            if (terminate != null) {
                observer2.onError(terminate);
            } else {
                observer2.onComplete();
            }
            return true;
        }
        // The counter was busy or already past a terminal event, so the value is not delivered.
        return false;
    }
}
