package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Painters for images the screens load by address (http(s), file:///android_asset/...), through
 * the app's Coil image loader.
 */
object NetworkImage {

    /**
     * Paints placeholder while the image loads, the image once loaded, and error when the address
     * is blank or the load fails. A new address starts a new load.
     */
    @Composable
    fun rememberPainter(
        url: String?,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int,
    ): Painter {
        val context = LocalContext.current
        var loaded by remember(url) { mutableStateOf<Painter?>(null) }
        var failed by remember(url) { mutableStateOf(url.isNullOrBlank()) }
        LaunchedEffect(url) {
            if (url.isNullOrBlank()) return@LaunchedEffect
            val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
            when (val result = context.imageLoader.execute(request)) {
                is SuccessResult -> loaded = BitmapPainter(result.drawable.toBitmap().asImageBitmap())
                is ErrorResult -> failed = true
            }
        }
        return loaded ?: painterResource(if (failed) error else placeholder)
    }
}
