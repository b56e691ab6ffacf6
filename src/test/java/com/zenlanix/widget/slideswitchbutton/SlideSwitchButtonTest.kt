package com.zenlanix.widget.slideswitchbutton

import android.app.Activity
import android.widget.FrameLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The settings screens' switch: a tap turns it on, tells its listener and springs the knob across. */
@RunWith(AndroidJUnit4::class)
class SlideSwitchButtonTest {

    @Test
    fun tapTurnsOnAndTheKnobSpringsToTheEnd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val switch = SlideSwitchButton(activity, null)
        activity.setContentView(FrameLayout(activity).apply { addView(switch, FrameLayout.LayoutParams(200, 120)) })
        ShadowLooper.idleMainLooper()
        val heard = mutableListOf<String>()
        switch.setOnSwitchListener(object : SlideSwitchButton.SwitchListener {
            override fun onSwitchOn() { heard += "on" }
            override fun onSwitchOff() { heard += "off" }
        })

        switch.performClick()
        assertTrue(switch.currentState)
        assertEquals(listOf("on"), heard)
        // the spring runs frame by frame until the knob rests at the "on" end
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(1.0, switch.spring.currentValue, 0.01)
        assertEquals(200f, switch.trackOffset, 2f)
    }
}
