package com.cymevik.aRepayment.password

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.cymevik.aRepayment.ui.password.lock.LocusPassWordView
import org.robolectric.Shadows.shadowOf

/**
 * Draws the dots in order with a finger on the screen (strokeOnScreen). Then the pad is cleared, as
 * its delayed clear would.
 */
fun drawOnScreen(activity: Activity, pad: LocusPassWordView, vararg dots: Int) {
    strokeOnScreen(activity, pad, *dots)
    pad.reset()
}

/**
 * Draws the dots in order with a finger on the screen: the screen is drawn once as laid out (the pad
 * sets its dots then), and the touches go to the window at the dots' places, so a pad that is off the
 * screen or has no size gets no pattern.
 */
fun strokeOnScreen(activity: Activity, pad: LocusPassWordView, vararg dots: Int) {
    shadowOf(Looper.getMainLooper()).idle()
    val window = activity.window.decorView
    window.draw(Canvas(Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    val origin = IntArray(2).also { pad.getLocationInWindow(it) }
    fun at(dot: Int) = pad.dots[(dot - 1) / 3][(dot - 1) % 3].let { floatArrayOf(origin[0] + it.x, origin[1] + it.y) }
    val t = SystemClock.uptimeMillis()
    dots.forEachIndexed { i, dot ->
        val (x, y) = at(dot)
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
    }
    val (x, y) = at(dots.last())
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.size, MotionEvent.ACTION_UP, x, y, 0))
}
