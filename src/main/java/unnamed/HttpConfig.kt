package unnamed

import java.io.File

/**
 * What the HTTP client is set up with (HttpClientManager.init): a debug build relaxes the host
 * name check and adds the debug interceptor; responses are cached in cacheDir.
 */
interface HttpConfig {
    fun isDebug(): Boolean

    fun getCacheDir(): File
}
