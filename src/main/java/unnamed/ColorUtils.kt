package unnamed

import android.content.Context
import android.util.TypedValue

/**
 * Colours taken from the current theme.
 */
object ColorUtils {

    /**
     * The theme's accent colour (colorAccent), or defaultColor when the theme sets none.
     */
    @JvmStatic
    fun resolveColor(context: Context, defaultColor: Int): Int {
        val value = TypedValue()
        val found = context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)
        return if (found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else {
            defaultColor
        }
    }
}
