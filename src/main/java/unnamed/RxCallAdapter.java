/*
 * Adapts a remote call into a reactive type chosen by flags fixed at construction. It wraps the
 * call in an observable and may map it to results or bodies. It then applies the scheduler, if one
 * is set, and converts to the requested type.
 */
package unnamed;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

public final class RxCallAdapter<R> implements ResponseAdapter<R, Object> {
  public final Type responseType;
  @Nullable public final Scheduler scheduler;
  public final boolean isAsync;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isFlowable;
  public final boolean isSingle;
  public final boolean isMaybe;
  public final boolean isCompletable;

  public RxCallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.isAsync = isAsync;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isFlowable = isFlowable;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
    this.isCompletable = isCompletable;
  }

  @Override
  public Type responseType() {
    return responseType;
  }

  @Override
  public Object adapt(RemoteCall<R> call) {
    Observable2 responseObservable = isAsync ? new CallEnqueueObservable<>(call) : new CallObservable<>(
        call);

    Observable2 observable;
    // isResult is checked first, so when both isResult and isBody are set, the result mapping is
    // used.
    if (isResult) {
      observable = new ResultMapObservable<>(responseObservable);
    } else if (isBody) {
      observable = new ResultObservable<>(responseObservable);
    } else {
      observable = responseObservable;
    }

    // With a null scheduler, subscribeOn is not applied and the subscription stays on the
    // subscribing thread.
    if (scheduler != null) {
      observable = observable.subscribeOn(scheduler);
    }

    // The conversion flags are checked in this order and the first one set wins; with none set,
    // the observable is returned wrapped by ErrorHandler. Flowable conversion uses the LATEST
    // overflow strategy.
    if (isFlowable) {
      return observable.toFlowable(OverflowStrategy.LATEST);
    }
    if (isSingle) {
      return observable.toSingle();
    }
    if (isMaybe) {
      return observable.toMaybe();
    }
    if (isCompletable) {
      return observable.toCompletable();
    }
    return ErrorHandler.wrap(observable);
  }
}
