package com.cymevik.aRepayment.password

import android.app.Activity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.password.LockSettingActivity
import com.cymevik.aRepayment.ui.password.LocusPwdSettingActivity
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CacheFactory2
import unnamed.DataCenter
import unnamed.SafeSettingManager

/** The gesture settings' switch opens the pattern setup, whose pad turns a finger stroke into the pattern it reports. */
@RunWith(RobolectricTestRunner::class)
class GesturePatternTest {

    /** The settings outlive the test (the object cache and DataCenter): the next test starts without a lock. */
    @After
    fun unlock() {
        CacheFactory2.saveToCache(SafeSettingProfile(false, null, true))
        DataCenter.getInstance().clearCache()
    }

    private fun setupScreen(): LockSettingActivity {
        plantAppProvider()
        DataCenter.getInstance().clearCache()
        val settings = Robolectric.buildActivity(LocusPwdSettingActivity::class.java).setup().get()
        settings.patternSwitch.performClick()
        val intent = shadowOf(settings).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(LockSettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun aStrokeAcrossADotTakesTheDotItCrosses() {
        val setup = setupScreen()
        // 1 -> 3 crosses 2, 3 -> 9 crosses 6
        drawOnScreen(setup, setup.locusPassWordView, 1, 3, 9)
        assertEquals("请再次绘制手势密码", setup.tipText.text.toString())
        drawOnScreen(setup, setup.locusPassWordView, 1, 2, 3, 6, 9)
        assertTrue(setup.isFinishing)
        assertTrue(SafeSettingManager.verifyLocusPwd("12369"))
    }

    @Test
    fun fewerThanFourDotsIsRejected() {
        val setup = setupScreen()
        drawOnScreen(setup, setup.locusPassWordView, 1, 2, 5)
        assertEquals("手势密码少于4个点", ShadowToast.getTextOfLatestToast())
        assertEquals("请绘制新手势密码", setup.tipText.text.toString())
        assertFalse(setup.isFinishing)
    }

    @Test
    fun leavingThePatternSetupTurnsTheSwitchBackOff() {
        plantAppProvider()
        DataCenter.getInstance().clearCache()
        val settings = Robolectric.buildActivity(LocusPwdSettingActivity::class.java).setup().get()
        settings.patternSwitch.performClick()
        val request = shadowOf(settings).nextStartedActivityForResult
        val setup = Robolectric.buildActivity(LockSettingActivity::class.java, request.intent).setup().get()
        setup.onBackPressed()
        assertTrue(setup.isFinishing)
        shadowOf(settings).receiveResult(request.intent, shadowOf(setup).resultCode, shadowOf(setup).resultIntent)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setup).resultCode)
        assertFalse(settings.patternSwitch.currentState)
        assertNull(shadowOf(settings).nextStartedActivityForResult)
    }
}
