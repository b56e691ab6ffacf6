package com.cymevik.aRepayment.mine

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.set.PersonalizedRecommendActivity
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RecommendSettings

/** The personalised-recommendation switch (on screen "checked" means recommendations off). */
@RunWith(RobolectricTestRunner::class)
class RecommendSwitchTest {

    @Before
    fun start() {
        LocalBackend.start()
        plantAppProvider()
    }

    private fun openSwitch(): SlideSwitchButton {
        val activity = Robolectric.buildActivity(PersonalizedRecommendActivity::class.java).setup().get()
        return activity.findViewById(com.cymevik.aRepayment.R.id.repayment_open_sw)
    }

    @Test
    fun turningTheSwitchOnTurnsRecommendationsOff() {
        val switch = openSwitch()
        assertFalse(switch.currentState)
        switch.performClick()
        assertFalse(RecommendSettings.isEnabled())
        // a second screen shows the stored choice
        assertTrue(openSwitch().currentState)
    }

    @Test
    fun offlineTheSwitchGoesBackAndNothingIsStored() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // (the preferences outlive a test in this sandbox, so start from whatever is stored)
        val stored = RecommendSettings.isEnabled()
        val switch = openSwitch()
        val shown = switch.currentState
        switch.performClick()
        assertEquals(shown, switch.currentState)
        assertEquals(stored, RecommendSettings.isEnabled())
    }
}
