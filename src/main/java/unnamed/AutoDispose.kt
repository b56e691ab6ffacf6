package unnamed

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Subscriptions that end with a scope: `stream.as(AutoDispose.autoDisposable(scope)).subscribe(observer)`
 * subscribes the observer and disposes the subscription when the scope ends, so no value reaches
 * a screen that is gone.
 */
object AutoDispose {

    @JvmStatic
    fun autoDisposable(scope: AndroidLifecycleScopeProvider): AutoDisposeConverter = AutoDisposeConverter(scope)
}

class AutoDisposeConverter(private val scope: AndroidLifecycleScopeProvider) {

    fun <T> apply(upstream: Observable<T>): ScopedObservable<T> = ScopedObservable(upstream, scope)
}

class ScopedObservable<T>(
    private val upstream: Observable<T>,
    private val scope: AndroidLifecycleScopeProvider
) {

    fun subscribe(observer: Observer<in T>) {
        upstream.subscribe(object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                scope.bind(d)
                observer.onSubscribe(d)
            }

            override fun onNext(value: T & Any) = observer.onNext(value)

            override fun onError(e: Throwable) = observer.onError(e)

            override fun onComplete() = observer.onComplete()
        })
    }
}

/** The stream's `as` for a scope's converter. */
fun <T> Observable<T>.`as`(converter: AutoDisposeConverter): ScopedObservable<T> = converter.apply(this)
