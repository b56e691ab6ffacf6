package unnamed

import com.cymevik.repayment.usercenter.data.OAuthRequest

/**
 * Binds the authorization page to its repository: a tap on the page's login button asks for the
 * authorization code, and the answer goes back to the page.
 */
class OAuthPresenter(
    private val repository: OAuthRepository,
    private val view: OAuthView<OAuthPresenter>?
) : OAuthRequestHandler {

    init {
        view?.setPresenter(this)
    }

    override fun handleRequest(oAuthRequest: OAuthRequest?) {
        repository.authorize(oAuthRequest, object : OAuthCallbacks.Listener {
            private var answered = false

            // OAuthLoader reports the start of the request through onCancel.
            override fun onCancel() {
                view?.showLoading()
            }

            override fun onSuccess(apiResult2: ApiResult2) {
                answered = true
                view?.hideLoading()
                view?.onAuthResult(apiResult2)
            }

            // OAuthLoader calls it when the request ends: after a success, or without a code, or
            // after an error; without a code the page closes unanswered.
            override fun onError() {
                view?.hideLoading()
                if (!answered) {
                    answered = true
                    view?.onAuthResult(ApiResult2())
                }
            }

            override fun onComplete() {
                view?.hideLoading()
            }
        })
    }
}
