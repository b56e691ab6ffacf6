package unnamed

import android.graphics.drawable.BitmapDrawable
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
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

/**
 * A painter for an image address, loaded by the app's image loader (Coil): the placeholder until
 * the image is there, and when the address is empty or fails to load.
 *
 * @param circleCrop crop the image to a circle
 * @param cornerRadius round its corners by this many pixels (0: square), when not a circle
 */
@Composable
fun AsyncImage(url: String?, circleCrop: Boolean, cornerRadius: Int, @DrawableRes placeholder: Int): Painter {
    val context = LocalContext.current
    val placeholderPainter = painterResource(placeholder)
    var loaded by remember(url) { mutableStateOf<Painter?>(null) }
    LaunchedEffect(url) {
        if (url.isNullOrEmpty()) return@LaunchedEffect
        val builder = ImageRequest.Builder(context).data(url).allowHardware(false)
        if (circleCrop) {
            builder.transformations(CircleCropTransformation())
        } else if (cornerRadius > 0) {
            builder.transformations(RoundedCornersTransformation(cornerRadius.toFloat()))
        }
        val drawable = AppComponentHolder.getComponent(context).execute(builder.build()).drawable
        (drawable as? BitmapDrawable)?.bitmap?.let { loaded = BitmapPainter(it.asImageBitmap()) }
    }
    return loaded ?: placeholderPainter
}
