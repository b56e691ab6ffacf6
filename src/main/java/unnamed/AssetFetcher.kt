/*
 * Serves Coil image requests from the app's assets. The factory accepts only asset URIs, and fetch
 * opens the named asset as a buffered source, guessing the MIME type from the path's extension.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.AssetMetadata
import coil.decode.DataSource
import coil.decode.ImageSource
import okio.buffer
import okio.source

class AssetFetcher(
    val uri: Uri,
    val options: ImageDecodeOptions,
) : ContentFetcher {
    override suspend fun fetch(): AbstractBaseHolder {
        val apis = options.context.assets
        // The first path segment is dropped, so the path /x/img/a.png opens the asset img/a.png.
        val path = uri.pathSegments.drop(1).joinToString("/")
        val source = apis.open(path).source().buffer()
        return CacheKey(
            ImageSource(source, options.context, AssetMetadata(path)),
            MimeTypeMap.getSingleton().mimeTypeOfPath(path),
            DataSource.DISK,
        )
    }

    class Factory : ContentFetcher.Factory<Uri> {
        override fun create(uri: Uri, options: ImageDecodeOptions, imageLoader: ImageLoader): ContentFetcher? {
            // Returning null lets other fetcher factories handle the URI.
            if (!uri.isAssetUri()) return null
            return AssetFetcher(uri, options)
        }
    }
}
