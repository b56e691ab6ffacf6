package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap

/**
 * A painter for the kinds of image the screens hand over: a drawable id, a Painter, an
 * ImageVector, a Bitmap or a Drawable. Anything else (a URL the screen has not loaded yet, null)
 * paints nothing.
 */
object ImagePainters {

    @Composable
    fun rememberPainter(image: Any?): Painter = when (image) {
        is Int -> painterResource(image)
        is Painter -> image
        is ImageVector -> rememberVectorPainter(image)
        is Bitmap -> remember(image) { BitmapPainter(image.asImageBitmap()) }
        is Drawable -> remember(image) { BitmapPainter(image.toBitmap().asImageBitmap()) }
        else -> ColorPainter(Color.Transparent)
    }
}
