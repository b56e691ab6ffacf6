/*
 * Builds a key string from a Uri. For android.resource URIs it appends a description of the
 * current configuration, so one resource gets a distinct key per configuration.
 */
package unnamed

import android.net.Uri

class UriKeyGenerator : ValueFormatter<Uri> {
    override fun format(uri: Uri, options: ImageDecodeOptions): String {
        return if (uri.scheme == "android.resource") {
            val resources = MimeUtils.describe(options.context.resources.configuration)
            uri.toString() + "-" + resources
        } else {
            uri.toString()
        }
    }
}
