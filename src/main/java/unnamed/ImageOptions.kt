/*
 * Holds the default options for image requests. equals and hashCode are written by hand, so two
 * instances built from equal arguments compare and hash alike. Interceptors default to the app
 * scope's immediate dispatcher. Fetching, decoding and transforming default to the IO context. All
 * three cache policies default to enabled, hardware bitmaps are allowed, and RGB_565 is not.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Default options for image requests: the dispatchers, the transition factory, the precision,
 * the bitmap settings, the placeholder, error and fallback drawables and the cache policies.
 */
class ImageOptions(
    val interceptorDispatcher: CoroutineDispatcher = AppDispatchers.getAppScope().immediate,
    val fetcherDispatcher: CoroutineDispatcher = AppDispatchers.getIoContext(),
    val decoderDispatcher: CoroutineDispatcher = AppDispatchers.getIoContext(),
    val transformationDispatcher: CoroutineDispatcher = AppDispatchers.getIoContext(),
    val transitionFactory: Effect.Factory = Effect.Factory.NONE,
    val precision: MatchMode = MatchMode.AUTOMATIC,
    val bitmapConfig: Bitmap.Config = MimeUtils.defaultBitmapConfig(),
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = false,
    val placeholder: Drawable? = null,
    val error: Drawable? = null,
    val fallback: Drawable? = null,
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED
) {

    /**
     * Compares all fifteen properties. Drawables and dispatchers use their own equals, which for
     * Drawable is identity unless a subclass overrides it, so two separately built but alike
     * placeholders make the options unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageOptions &&
            interceptorDispatcher == other.interceptorDispatcher &&
            fetcherDispatcher == other.fetcherDispatcher &&
            decoderDispatcher == other.decoderDispatcher &&
            transformationDispatcher == other.transformationDispatcher &&
            transitionFactory == other.transitionFactory &&
            precision == other.precision &&
            bitmapConfig == other.bitmapConfig &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            placeholder == other.placeholder &&
            error == other.error &&
            fallback == other.fallback &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Folds the same fifteen fields as equals, multiplying by 31 at each step, so equal options
     * hash equally. Int overflow simply wraps. A null drawable adds 0, so with all three drawables
     * null, each of those steps only multiplies result by 31.
     */
    override fun hashCode(): Int {
        var result = interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
