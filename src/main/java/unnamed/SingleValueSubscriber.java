/*
 * Keeps only the first value, then disposes upstream and releases waiters; an error is recorded
 * only when no value came first, but it always releases.
 */
package unnamed;

public final class SingleValueSubscriber<T> extends BlockingObserver<T> {
    @Override
    public void onNext(T t) {
        if (this.value == null) {
            this.value = t;
            this.upstream.dispose();
            countDown();
        }
    }

    @Override
    public void onError(Throwable th) {
        if (this.value == null) {
            this.error = th;
        }
        countDown();
    }
}
