package unnamed

import android.content.res.Configuration

/** Describes a configuration for a cache key: its night mode, the part that changes a resource's look. */
object MimeUtils {
    fun describe(configuration: Configuration): Int = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
