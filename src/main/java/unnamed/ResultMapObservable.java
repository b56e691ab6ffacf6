/*
 * Turns a stream of Result2 items into a stream of ResultWrapper items. Each item is wrapped with
 * ResultWrapper.of. An upstream error becomes an error wrapper followed by completion, so the
 * downstream observer sees errors as ordinary items.
 */
package unnamed;

public final class ResultMapObservable<T> extends Observable2<ResultWrapper<T>> {

    public final Observable2<Result2<T>> source;

    public ResultMapObservable(Observable2<Result2<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer2<? super ResultWrapper<T>> o) {
        MapObserver<T> omo = new MapObserver<>(o);
        // A new MapObserver is made per subscriber, and the upstream Disposable is passed straight
        // through to the downstream observer.
        source.subscribe(omo);
    }

    public static class MapObserver<R> implements Observer2<Result2<R>> {

        public final Observer2<? super ResultWrapper<R>> downstream;

        public MapObserver(Observer2<? super ResultWrapper<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(Result2<R> t) {
            downstream.onNext(ResultWrapper.of(t));
        }

        @Override
        public void onError(Throwable e) {
            try {
                // The error is delivered as an item, and onComplete follows only if that onNext
                // returns normally.
                downstream.onNext(ResultWrapper.<R>error(e));
            } catch (Throwable e2) {
                try {
                    // If the downstream onNext throws, that new throwable is sent as a real error
                    // instead of completing.
                    downstream.onError(e2);
                } catch (Throwable e3) {
                    Exceptions.throwIfFatal(e3);
                    // When onError throws as well, fatal errors are rethrown; both throwables
                    // otherwise go to the global RxJavaPlugins error handler.
                    RxJavaPlugins.onError(new CompositeException(e2, e3));
                }
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
