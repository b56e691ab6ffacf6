/*
 * Bundles the settings for decoding one image request: bitmap config, color space, target size and
 * scale, caching policies, headers, tags and parameters. create returns a modified copy, the way a
 * data class copy does. equals and hashCode compare all fifteen fields by value, except that
 * colorSpace is compared only on API 26 and later.
 */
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

    val size: Size,
    val scale: Scale,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val premultiplied: Boolean,
    val cacheKey: String?,
    val headers: Headers,

    val tags: Tags,
    val parameters: Parameters,

    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,

    ) {
    /**
     * Every parameter defaults to this instance's value, so callers name only what changes. For
     * example, create(allowHardware = false) keeps the other fourteen fields. The receiver itself
     * is never modified.
     */
    fun create(context: Context = this.context,
               config: Bitmap.Config = this.config,
               colorSpace: ColorSpace? = this.colorSpace,
               size: Size = this.size,
               scale: Scale = this.scale,
               allowHardware: Boolean = this.allowHardware,
               allowRgb565: Boolean = this.allowRgb565,
               premultiplied: Boolean = this.premultiplied,
               cacheKey: String? = this.cacheKey,
               headers: Headers = this.headers,
               tags: Tags = this.tags,
               parameters: Parameters = this.parameters,
               memoryCachePolicy: CachePolicy = this.memoryCachePolicy,
               diskCachePolicy: CachePolicy = this.diskCachePolicy,
               networkCachePolicy: CachePolicy = this.networkCachePolicy): ImageDecodeOptions {
        return ImageDecodeOptions(
            context = context,
            config = config,
            colorSpace = colorSpace,
            size = size,
            scale = scale,
            allowHardware = allowHardware,
            allowRgb565 = allowRgb565,
            premultiplied = premultiplied,
            cacheKey = cacheKey,
            headers = headers,
            tags = tags,
            parameters = parameters,
            memoryCachePolicy = memoryCachePolicy,
            diskCachePolicy = diskCachePolicy,
            networkCachePolicy = networkCachePolicy
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDecodeOptions) return false
        // Below API 26 the colorSpace term is always true, so two options that differ only in
        // colorSpace count as equal there. The ColorSpace class exists only from API 26.
        return context == other.context &&
                config == other.config &&
                (Build.VERSION.SDK_INT < 26 || colorSpace == other.colorSpace) &&
                size == other.size &&
                scale == other.scale &&
                allowHardware == other.allowHardware &&
                allowRgb565 == other.allowRgb565 &&
                premultiplied == other.premultiplied &&
                cacheKey == other.cacheKey &&
                headers == other.headers &&
                tags == other.tags &&
                parameters == other.parameters &&
                memoryCachePolicy == other.memoryCachePolicy &&
                diskCachePolicy == other.diskCachePolicy &&
                networkCachePolicy == other.networkCachePolicy
    }

    /**
     * The lint suppression covers the colorSpace.hashCode() call below, which runs without an API
     * level check.
     */
    @SuppressLint("NewApi")
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field's hash, so
        // swapping field values changes the result.
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        // colorSpace and cacheKey are nullable, and Kotlin's hashCode on a null reference returns
        // 0, so a null field adds nothing beyond the multiply.
        result = 31 * result + colorSpace.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + premultiplied.hashCode()
        result = 31 * result + cacheKey.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
