package unnamed

import coil.decode.ExifOrientationPolicy

/**
 * Utility object for handling EXIF orientation policies.
 */
object ExifUtils {

    /**
     * Determines whether EXIF orientation should be applied based on the given policy.
     *
     * @param policy The EXIF orientation handling policy.
     * @param mimeType The MIME type of the image being loaded.
     * @return `true` if EXIF orientation should be applied, `false` otherwise.
     */
    fun shouldApplyExifOrientation(policy: ExifOrientationPolicy, mimeType: String?): Boolean {
        return when (policy) {
            // A null or unlisted MIME type yields false, so orientation is skipped for such
            // images.
            ExifOrientationPolicy.RESPECT_PERFORMANCE -> {
                // Check if the image MimeType needs to be respected
                mimeType in EXIF_MIME_TYPES
            }

            ExifOrientationPolicy.RESPECT_ALL -> true

            ExifOrientationPolicy.IGNORE -> false
        }
    }

    /**
     * Checks if the given image has any rotation (more than 0 degrees).
     */
    fun hasOrientation(toggle: ToggleState): Boolean {
        // Any positive count means rotated; zero or negative means none.
        return toggle.count > 0
    }

    /**
     * Checks if the given image is rotated by 90 or 270 degrees.
     */
    fun isRotated(toggle: ToggleState): Boolean {
        val degree = toggle.count
        // Only 90 and 270 count; 180 or any other value returns false.
        return degree == 90 || degree == 270
    }

    /**
     * MIME types that support EXIF orientation.
     */
    private val EXIF_MIME_TYPES = setOf(
        "image/jpeg", "image/webp", "image/heic", "image/heif"
    )
}
