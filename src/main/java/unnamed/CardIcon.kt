package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.cymevik.aRepayment.R

/**
 * The bank icon of a card in the Compose lists.
 */
object CardIcon {

    /**
     * A card with a logo address gets it; one without gets the default card icon.
     */
    @Composable
    fun painter(icon: String?): Painter =
        if (icon.isNullOrEmpty()) painterResource(R.drawable.card_icon_default)
        else ImagePainters.rememberPainter(icon)
}
