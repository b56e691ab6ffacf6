/*
 * Converts density-independent values to pixel counts and reports display size as if the device
 * were held in portrait, using the resource display metrics of the context.
 */
@file:JvmName("DisplayUtilKt")

package unnamed

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Rounds half up for positive input: 10 dip at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
 */
fun Context.dipToPx(dip: Float): Int = (dip * getDisplayMetrics(this).density + 0.5f).toInt()

fun Context.getDisplayWidthPixels(): Int {
    val resources = resources
    val configuration = resources.configuration
    // Any orientation other than portrait swaps the axes, so landscape metrics of 2400 x 1080
    // still report 1080 here.
    return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        resources.displayMetrics.widthPixels
    } else {
        resources.displayMetrics.heightPixels
    }
}

fun Context.getDisplayHeightPixels(): Int {
    val resources = resources
    val configuration = resources.configuration
    return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        resources.displayMetrics.heightPixels
    } else {
        resources.displayMetrics.widthPixels
    }
}

fun Context.getRealPx(unit: Int, value: Float): Int {
    // 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2) are passed through unchanged
    if (value == 0f || value == -1f || value == -2f) {
        return value.toInt()
    }

    val applyDimension = TypedValue.applyDimension(unit, value, getDisplayMetrics(this))
    val pxValue = (applyDimension + 0.5f).toInt()
    // A nonzero value that rounds to zero keeps its sign as 1 or -1 px: 0.2 dip at density 1.0
    // gives 0.7, which truncates to 0, so 1 is returned.
    return if (pxValue != 0) {
        pxValue
    } else {
        if (value == 0f) {
            0
        } else if (value > 0) {
            1
        } else {
            -1
        }
    }
}

fun Context.getRealPx(dip: Float): Int = getRealPx(TypedValue.COMPLEX_UNIT_DIP, dip)

/**
 * The metrics of the context's resources, which follow its configuration.
 */
fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics
