package unnamed

import android.content.Context
import android.util.TypedValue

/**
 * Sizes in pixels, unrounded, for drawing on a Canvas.
 */
object DimenUtil {
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}
