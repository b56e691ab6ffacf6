package unnamed

import android.content.Context

/**
 * dp to pixels with the display's density, rounded to the nearest pixel.
 */
object DimenUtils {

    fun dip2px(context: Context, dp: Double): Int =
        (dp * context.resources.displayMetrics.density + 0.5).toInt()

    fun dp2px(context: Context, dp: Float): Int = dip2px(context, dp.toDouble())

    /** With the application context. */
    fun dp2px(dp: Float): Int = dp2px(AppContext.getContext(), dp)
}
