/*
 * Keeps one process-wide HttpConfig and passes it, with the interceptors, to DelegatingHttpRequest
 * and ApiClient.
 */
package unnamed

import okhttp3.Interceptor

object HttpClientManager {
    private var httpConfig: HttpConfig? = null

    /**
     * Throws IllegalStateException until init has been called at least once.
     */
    val currentConfig: HttpConfig
        get() = httpConfig ?: throw IllegalStateException("Must init http client first!!!")

    fun init(httpConfig: HttpConfig, interceptors: List<Interceptor>) {
        HttpClientManager.httpConfig = httpConfig
        DelegatingHttpRequest.initialize(httpConfig, interceptors)
        ApiClient.init(httpConfig, interceptors)
    }

    fun setLogger(log: Logger) {
        Logger2.setDelegate(log)
    }
}
