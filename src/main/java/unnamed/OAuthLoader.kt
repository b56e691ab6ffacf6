/*
 * Runs an auth-code exchange off the main thread and reports the outcome to a listener on the main
 * scheduler. Subscribing first calls onCancel. The exchange then runs on the IO scheduler, and
 * only results whose isSuccess() is true are passed on.
 */
package unnamed

import com.cymevik.repayment.usercenter.data.OAuthRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OAuthLoader : OAuthCallbacks {
    override fun authorize(request: OAuthRequest?, loadDataCallback: OAuthCallbacks.Listener) {
        Observable.just("")
            .doOnSubscribe { loadDataCallback.onCancel() }
            .observeOn(Schedulers.io())
            .map { OAuthService.getInstance().exchangeAuthCode(request?.redirectUrl, request?.clientKey) }
            .filter { apiResult -> apiResult.isSuccess() }
            .observeOn(MainScheduler.getScheduler())
            .subscribeBy(
                { throwable ->
                    loadDataCallback.onComplete()
                    // An exception from the exchange reports onComplete, then onError.
                    loadDataCallback.onError()
                }, {
                    // Runs whenever the stream completes, whether or not onSuccess fired before
                    // it.
                    loadDataCallback.onError()
                }, {
                    // This is reached only with a result whose isSuccess() was true.
                    loadDataCallback.onSuccess(it)
                })
    }
}
