package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes

class DrawableUriMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: ImageDecodeOptions): Uri? {
        return toUri(data, options)
    }

    /**
     * Whether the resource id resolves to an entry name in the context's resources.
     */
    fun hasResource(@DrawableRes resId: Int, context: Context): Boolean {
        return try {
            val resources = context.resources
            // An unknown id throws NotFoundException, which is caught and reported as false.
            resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    /**
     * Convert a drawable resource ID to a Uri.
     * -> "android.resource://{package}/{resId}", or null when the resource does not exist
     */
    fun toUri(@DrawableRes resId: Int, options: ImageDecodeOptions): Uri? {
        // Checking first maps unknown ids to null instead of a Uri naming a missing resource.
        if (!hasResource(resId, options.context)) {
            return null
        }
        return Uri.parse("android.resource://${options.context.packageName}/$resId")
    }
}
