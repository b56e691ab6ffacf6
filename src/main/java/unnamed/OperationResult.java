package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/**
 * A {@link CompletableSource} run by RxJava 2's Completable: one that completes at once, one that fails,
 * or one that ends when a stream ends.
 */
public final class OperationResult implements CompletableSource {
    public final Completable source;

    OperationResult(CompletableSource source) {
        this.source = Completable.wrap(source);
    }

    public static CompletableSource success() {
        return new OperationResult(Completable.complete());
    }

    public static CompletableSource failure(Throwable error) {
        return new OperationResult(Completable.error(error));
    }

    @Override
    public void subscribe(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
