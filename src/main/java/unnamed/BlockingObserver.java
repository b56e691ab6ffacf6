/*
 * Abstract observer that lets a thread wait for one outcome: it is a latch of count 1 that
 * onComplete releases, and blockingGet waits for that release before it throws the stored error or
 * returns value. Subclasses supply onNext and onError, and fill value or error before the latch
 * opens.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.BlockingHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingObserver<T> extends CountDownLatch implements Observer<T>, Disposable {
    public T value;
    public Throwable error;
    public Disposable upstream;
    public volatile boolean disposed;

    public BlockingObserver() {
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        this.upstream = upstream;
        // A dispose that ran before subscription had no upstream to cancel, so it is applied here.
        if (this.disposed) {
            upstream.dispose();
        }
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                // On interrupt the upstream is cancelled before the wrapped exception is thrown.
                dispose();
                throw ThrowableUtils2.wrapAsRuntime(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ThrowableUtils2.wrapAsRuntime(error);
        }
        return this.value;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        Disposable disposable = this.upstream;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void onComplete() {
        countDown();
    }
}
