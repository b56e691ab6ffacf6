/*
 * Moves subscription to Rx's IO pool and delivery to MainScheduler's scheduler, either as a
 * transformer for compose() or as a direct call.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * Rx调度切换器
 */
object RxSchedulers {
    @JvmStatic
    fun <T : Any> schedulersTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> applySchedulers(upstream) }
    }

    @JvmStatic
    fun <T : Any> applySchedulers(upstream: Observable<T>): ObservableSource<T> {
        // observeOn only affects operators added after this call.
        return upstream.subscribeOn(Schedulers.io()).observeOn(MainScheduler.getScheduler())
    }
}
