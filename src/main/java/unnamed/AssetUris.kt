package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap

/** A file uri under the app's assets: file:///android_asset/... */
internal fun Uri.isAssetUri(): Boolean =
    scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

/** The mime type of a path or url by its file extension; null when it has none or it is unknown. */
internal fun MimeTypeMap.mimeTypeOfPath(path: String?): String? {
    if (path.isNullOrBlank()) return null
    val extension = path
        .substringBeforeLast('#')
        .substringBeforeLast('?')
        .substringAfterLast('/')
        .substringAfterLast('.', missingDelimiterValue = "")
    return getMimeTypeFromExtension(extension)
}
