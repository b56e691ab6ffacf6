package unnamed

import com.cymevik.repayment.usercenter.data.OAuthRequest

/**
 * As a fun interface, a lambda taking the request and listener can implement authorize.
 */
fun interface OAuthCallbacks {

    /**
     * 开始授权
     * @param oAuthRequest 授权请求体
     * @param listener 授权回调
     */
    fun authorize(oAuthRequest: OAuthRequest?, listener: Listener)

    /**
     * 授权回调
     */
    interface Listener {

        /**
         * 授权成功
         */
        fun onSuccess(apiResult2: ApiResult2)

        /**
         * 取消授权
         */
        fun onCancel()

        /**
         * 授权失败
         */
        fun onError()

        /**
         * 授权完成
         */
        fun onComplete()
    }
}
