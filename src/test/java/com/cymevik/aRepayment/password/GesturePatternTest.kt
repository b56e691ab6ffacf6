package com.cymevik.aRepayment.password

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.cymevik.aRepayment.ui.password.lock.LocusPassWordView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J61: the gesture-password grid turns a finger stroke into the pattern it reports. */
@RunWith(RobolectricTestRunner::class)
class GesturePatternTest {

    private val completed = mutableListOf<String>()
    private val errors = mutableListOf<String>()

    /** A 900 x 900 grid: dot centres at 165, 450 and 735 on each axis, dots 1-9 row by row. */
    private fun grid(): LocusPassWordView {
        val view = LocusPassWordView(ApplicationProvider.getApplicationContext(), null)
        view.layout(0, 0, 900, 900)
        view.draw(Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)))
        view.listener = object : LocusPassWordView.OnPatternListener {
            override fun onComplete(pass: String) { completed += pass }
            override fun onError(info: String) { errors += info }
        }
        return view
    }

    private fun centre(dot: Int) = floatArrayOf(165f + 285f * ((dot - 1) % 3), 165f + 285f * ((dot - 1) / 3))

    private fun stroke(view: LocusPassWordView, vararg dots: Int) {
        val t = SystemClock.uptimeMillis()
        dots.forEachIndexed { i, dot ->
            val (x, y) = centre(dot)
            view.onTouchEvent(MotionEvent.obtain(t, t + i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
        }
        val (x, y) = centre(dots.last())
        view.onTouchEvent(MotionEvent.obtain(t, t + dots.size, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aStrokeAcrossADotTakesTheDotItCrosses() {
        // 1 -> 3 crosses 2, 3 -> 9 crosses 6
        stroke(grid(), 1, 3, 9)
        assertEquals(listOf("12369"), completed)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun fewerThanFourDotsIsRejected() {
        stroke(grid(), 1, 2, 5)
        assertEquals(emptyList<String>(), completed)
        assertEquals(listOf("手势密码少于4个点"), errors)
    }
}
