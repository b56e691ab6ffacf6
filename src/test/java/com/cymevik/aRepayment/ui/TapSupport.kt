package com.cymevik.aRepayment.ui

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A user's tap on a view (or on [part] of it, in its own coordinates: a Compose node's boundsInRoot) as the
 * screen lays it out: the view is scrolled into the window and a touch at the centre goes to the window's
 * root, so only a view that shows, has a size and is not covered gets it.
 */
fun View.tapOnScreen(part: Rect? = null) {
    shadowOf(Looper.getMainLooper()).idle()
    val rect = part ?: Rect(0, 0, width, height)
    requestRectangleOnScreen(Rect(rect), true) // a copy: the call moves it
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("not on screen: $this", isShown && !rect.isEmpty && Rect(0, 0, width, height).contains(rect))
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + rect.exactCenterX()
    val y = at[1] + rect.exactCenterY()
    val time = SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
