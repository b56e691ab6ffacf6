package unnamed

import android.content.Context

/**
 * Screen sizes for code that holds a Context rather than calling the Context extensions of
 * DisplayUtilKt.
 */
object DeviceUtils {

    @JvmStatic
    fun dipToPx(context: Context, dip: Float): Int = context.dipToPx(dip)

    /** The width of the screen in portrait, in pixels. */
    @JvmStatic
    fun getDisplayWidthPixels(context: Context): Int = context.getDisplayWidthPixels()

    /** The id this install goes by (DeviceInfo's device id). */
    @JvmStatic
    fun getDeviceId(context: Context): String = DeviceInfo.getDeviceId()
}
