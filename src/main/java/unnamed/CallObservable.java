/*
 * Turns one ApiCall into a cold observable. For each subscriber it clones the call, runs it
 * synchronously on the subscribing thread, emits the Result2 once and completes. The
 * CallDisposable handed to the observer cancels that clone, and each delivery step rechecks it.
 */
package unnamed;

public final class CallObservable<T> extends Observable2<Result2<T>> {
  public final ApiCall<T> call;

  public CallObservable(ApiCall<T> call) {
    this.call = call;
  }

  @Override
  public void subscribeActual(Observer2<? super Result2<T>> observer) {
    // Clone the call so that each observer executes its own copy.
    ApiCall<T> call = this.call.clone();
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    // An observer that disposes inside onSubscribe stops the call before it is executed.
    if (disposable.isDisposed()) {
      return;
    }

    boolean terminated = false;
    try {
      Result2<T> response = call.execute();
      if (!disposable.isDisposed()) {
        observer.onNext(response);
      }
      if (!disposable.isDisposed()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      // After onComplete has been called, a throw from it cannot become a second terminal event,
      // so it goes to the global handler instead.
      if (terminated) {
        RxPlugins.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements Disposable {
    public final ApiCall<?> call;
    public volatile boolean disposed;

    public CallDisposable(ApiCall<?> call) {
      this.call = call;
    }

    @Override
    public void dispose() {
      disposed = true;
      call.cancel();
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }
}
