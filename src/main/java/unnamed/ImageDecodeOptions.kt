package unnamed

// The field types of Coil's request Options.
import coil.request.CachePolicy
import coil.request.Parameters
import coil.size.Scale
import coil.size.Size
import okhttp3.Headers
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build

class ImageDecodeOptions(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,

    val decoderFactory: Size,
    val fetcherFactory: Scale,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val premultiplied: Boolean,
    val cacheKey: String?,
    val policy: Headers,

    val transitionFactory: Tags,
    val lifecycle: Parameters,

    val memoryCache: CachePolicy,
    val diskCache: CachePolicy,
    val networkCache: CachePolicy,

    ) {
    /**
     * Copy-with-overrides: each parameter defaults to this instance's value, so callers pass only
     * what changes.
     */
    fun create(context: Context = this.context,
               config: Bitmap.Config = this.config,
               colorSpace: ColorSpace? = this.colorSpace,
               decoderFactory: Size = this.decoderFactory,
               fetcherFactory: Scale = this.fetcherFactory,
               allowHardware: Boolean = this.allowHardware,
               allowRgb565: Boolean = this.allowRgb565,
               premultiplied: Boolean = this.premultiplied,
               cacheKey: String? = this.cacheKey,
               policy: Headers = this.policy,
               transitionFactory: Tags = this.transitionFactory,
               lifecycle: Parameters = this.lifecycle,
               memoryCache: CachePolicy = this.memoryCache,
               diskCache: CachePolicy = this.diskCache,
               networkCache: CachePolicy = this.networkCache): ImageDecodeOptions {
        return ImageDecodeOptions(
            context = context,
            config = config,
            colorSpace = colorSpace,
            decoderFactory = decoderFactory,
            fetcherFactory = fetcherFactory,
            allowHardware = allowHardware,
            allowRgb565 = allowRgb565,
            premultiplied = premultiplied,
            cacheKey = cacheKey,
            policy = policy,
            transitionFactory = transitionFactory,
            lifecycle = lifecycle,
            memoryCache = memoryCache,
            diskCache = diskCache,
            networkCache = networkCache
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDecodeOptions) return false
        // colorSpace is compared only on API 26 and above. ColorSpace was added in that level, so
        // on older levels instances differ only in the other fields.
        return context == other.context &&
                config == other.config &&
                (Build.VERSION.SDK_INT < 26 || colorSpace == other.colorSpace) &&
                decoderFactory == other.decoderFactory &&
                fetcherFactory == other.fetcherFactory &&
                allowHardware == other.allowHardware &&
                allowRgb565 == other.allowRgb565 &&
                premultiplied == other.premultiplied &&
                cacheKey == other.cacheKey &&
                policy == other.policy &&
                transitionFactory == other.transitionFactory &&
                lifecycle == other.lifecycle &&
                memoryCache == other.memoryCache &&
                diskCache == other.diskCache &&
                networkCache == other.networkCache
    }

    /**
     * colorSpace is nullable; Kotlin's hashCode() on a null receiver returns 0 and needs no API
     * check.
     */
    @SuppressLint("NewApi")
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + colorSpace.hashCode()
        result = 31 * result + decoderFactory.hashCode()
        result = 31 * result + fetcherFactory.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + premultiplied.hashCode()
        // A null cacheKey also hashes to 0 through the nullable hashCode() extension.
        result = 31 * result + cacheKey.hashCode()
        result = 31 * result + policy.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + lifecycle.hashCode()
        result = 31 * result + memoryCache.hashCode()
        result = 31 * result + diskCache.hashCode()
        result = 31 * result + networkCache.hashCode()
        return result
    }
}
