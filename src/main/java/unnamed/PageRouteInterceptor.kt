/*
 * Routes a URL from a Context: URLs with any of three markers are routed only after the agreement
 * dialog callback fires, others are routed at once, and any exception is logged and yields false.
 */
package unnamed

import android.content.Context

class PageRouteInterceptor  : RouteInterceptor {

    override fun intercept(context: Context, url: String): Boolean {
        TLogger.logDebug("PageRouteProcessInterceptor", "PageRouteProcessInterceptor: $url")
        return try {
            if (url.contains("scanSms") || url.contains("gongjijin") || url.contains("zhengxin")) {
                val canRoute = RouterUtils.canRouteH5Url(url)
                AgreementDialogHelper.getInstance().checkAndShowAgreement(
                    context,
                    null,
                    PageRouteCallback(context, url)
                )
                // Reports whether the URL is routable, not that routing happened;
                // PageRouteCallback does the routing later in onAgreed.
                canRoute
            } else {
                RouterUtils.tryRoute(context, url)
            }
            } catch (e: Exception) {
                TLogger.logErrorThrowable("H5协议", "base", "PageRouteProcessInterceptor", e)
                false
            }
    }

    companion object

    private class PageRouteCallback(
        private val context: Context,
        private val url: String
        ) : AgreementDialogHelper.OnAgreedListener {

        override fun onAgreed() {
            RouterUtils.tryRoute(context, url)
        }
    }
}
