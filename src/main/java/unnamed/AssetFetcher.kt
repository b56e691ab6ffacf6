package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.ImageLoader as ImageRequestLoader
import coil.decode.AssetMetadata as AssetSource
import coil.decode.DataSource as DataSource2
import coil.decode.ImageSource as createDataStoreWithCallback

class AssetFetcher(
    val uri: Uri,
    val options: ImageDecodeOptions,
) : ContentFetcher {
    override suspend fun fetch(): AbstractBaseHolder {
        val apis = options.context.assets
        // Drops the first path segment, so the segments a/img/x.png open the asset img/x.png.
        val path = uri.pathSegments.drop(1).joinToString("/")
        val source = StreamIo.buffer(StreamIo.source(apis.open(path)))
        return CacheKey(
            createDataStoreWithCallback(source, options.context, AssetSource(path)),
            MimeTypeMap.getSingleton().mimeTypeOfPath(path),
            DataSource2.DISK,
        )
    }

    class Factory : ContentFetcher.Factory<Uri> {
        override fun create(uri: Uri, options: ImageDecodeOptions, imageLoader: ImageRequestLoader): ContentFetcher? {
            // Returning null declines URIs that are not asset URIs.
            if (!uri.isAssetUri()) return null
            return AssetFetcher(uri, options)
        }
    }
}
