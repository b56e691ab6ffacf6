package unnamed

/**
 * The authorization page as its presenter drives it: the loading dialog, the result handed back to
 * the asking app, and closing the page.
 */
interface OAuthView<P> {

    fun setPresenter(presenter: P)

    fun showLoading()

    fun hideLoading()

    fun closePage()

    /**
     * A successful result carries the account server's answer (the authorization code) for the
     * asking app; any other result closes the page as cancelled.
     */
    fun onAuthResult(webRequestResultVo: ApiResult2)
}
