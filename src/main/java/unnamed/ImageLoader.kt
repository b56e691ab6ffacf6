package unnamed

import android.content.Context
import coil.memory.MemoryCache

interface ImageLoader {

    /**
     * The memory cache.
     */
    val memoryCache: MemoryCache?

    /**
     * Options to use by default if they are not set on a request.
     */
    val defaults: a80

    /**
     * Enqueue the [request] to be executed.
     */
    fun enqueue(request: fy0): ob0

    /**
     * Execute the [request] and await its result.
     */
    suspend fun execute(request: fy0): gy0

    val referenceCounter: rz

    /**
     * A builder that can be used to create an [ImageLoader] instance.
     */
    class Builder(context: Context) {

        /**
         * Only the application context is kept, never the shorter-lived context passed in.
         */
        private val applicationContext = context.applicationContext
        private var defaults = k.b()
        private var memoryCacheLazy: Lazy<MemoryCache>? = null
        private var diskCacheLazy: Lazy<ha0>? = null
        private var callFactoryLazy: Lazy<sp.a>? = null
        private var eventListenerFactory: uf0.c? = null
        private var referenceCounter: rz? = null
        private var bitmapPoolingConfig = cy0()

        /**
         * Anything not set on the builder gets a default here; the lazies postpone building the
         * memory and disk caches until first use.
         */
        fun build(): ImageLoader {
            return i92(
                applicationContext,
                defaults,
                memoryCacheLazy ?: lazy {
                    MemoryCache.Builder(applicationContext).build()
                },
                diskCacheLazy ?: lazy {
                    lr2.a.a(applicationContext)
                },
                callFactoryLazy ?: lazy { hu1() },
                eventListenerFactory ?: uf0.c.b,
                referenceCounter ?: rz(),
                bitmapPoolingConfig,
                null
            )
        }

    }
}
