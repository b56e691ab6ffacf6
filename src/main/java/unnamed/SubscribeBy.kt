package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins

/**
 * Subscribes with lambdas: [onNext] for each value, then [onComplete], or [onError] instead. An
 * error without an [onError] goes to RxJava's error handler.
 */
fun <T> Observable<T>.subscribeBy(
    onError: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) },
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {}
): Disposable = subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
