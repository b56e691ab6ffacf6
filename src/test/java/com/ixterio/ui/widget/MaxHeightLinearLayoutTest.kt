package com.ixterio.ui.widget

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.getDisplayHeightPixels

/** The dialogs' root: its height stays within the ratio of the display height it is given. */
@RunWith(AndroidJUnit4::class)
class MaxHeightLinearLayoutTest {

    @Test
    fun aRaisedRatioRaisesTheCap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = MaxHeightLinearLayout(activity, null)
        val screen = activity.getDisplayHeightPixels()
        val tall = MeasureSpec.makeMeasureSpec(screen * 2, MeasureSpec.EXACTLY)
        layout.setMaxRadio(0.5f)
        layout.measure(0, tall)
        assertEquals(screen / 2, layout.measuredHeight)
        layout.setMaxRadio(1f)
        layout.measure(0, tall)
        assertEquals(screen, layout.measuredHeight)
    }

    @Test
    fun aScrollingParentThatLeavesTheHeightOpenStillGetsNoMoreThanTheCap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = MaxHeightLinearLayout(activity, null)
        val screen = activity.getDisplayHeightPixels()
        layout.addView(View(activity), LinearLayout.LayoutParams(10, screen * 2))
        layout.setMaxRadio(0.5f)
        layout.measure(0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals(screen / 2, layout.measuredHeight)
    }
}
