package unnamed

/**
 * The HTTP client's interceptors are OkHttp's.
 */
typealias Interceptor2 = okhttp3.Interceptor
