package unnamed;

/**
 * Marks threads that must not block. It is RxJava's NonBlockingThread, so RxJava's blocking
 * checks recognise these threads too.
 */
public interface NonBlockingMarker extends io.reactivex.internal.schedulers.NonBlockingThread {
}
