package unnamed

import io.reactivex.schedulers.Schedulers

/**
 * Rx调度切换器
 */
object RxSchedulers {
    @JvmStatic
    fun <T : Any> schedulersTransformer(): UpstreamTransformer<T, T> {
        return UpstreamTransformer { upstream -> applySchedulers(upstream) }
    }

    @JvmStatic
    fun <T : Any> applySchedulers(upstream: Observable2<T>): ObservableSource<T> {
        // Upstream work subscribes on io; downstream callbacks are delivered on the main
        // scheduler.
        return upstream.subscribeOn(Schedulers.io()).observeOn(MainScheduler.getScheduler())
    }
}
