package com.cymevik.aRepayment.password

import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.TextView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.password.FingerDialogActivity
import com.cymevik.aRepayment.ui.password.SafeSettingActivity
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import unnamed.CacheFactory2
import unnamed.DataCenter
import unnamed.FingerprintPrefs
import unnamed.SafeSettingManager

/**
 * Turning fingerprint unlock off in the security settings asks for a fingerprint first
 * (FingerDialogActivity); a recognised finger turns it off, a wrong one is counted.
 */
@RunWith(RobolectricTestRunner::class)
class FingerDialogTest {

    private val sensor: ShadowFingerprintManager
        get() = Shadow.extract(app().getSystemService(FingerprintManager::class.java))

    @Before
    fun phoneWithAFingerprint() {
        plantAppProvider()
        shadowOf(app().packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        setProfile(SafeSettingProfile(true, null, true))
    }

    @After
    fun clean() {
        setProfile(SafeSettingProfile(false, null, true))
        FingerprintPrefs.saveFailCount(0)
    }

    private fun setProfile(profile: SafeSettingProfile) {
        CacheFactory2.saveToCache(profile)
        DataCenter.getInstance().clearCache()
    }

    /** The security settings with the switch turned off: the dialog it starts for request 1. */
    private fun askFromTheSettings(): Pair<SafeSettingActivity, FingerDialogActivity> {
        val settings = Robolectric.buildActivity(SafeSettingActivity::class.java).setup().get()
        assertTrue(settings.fingerSwitch.checked)
        settings.fingerSwitch.performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(1, started.requestCode)
        return settings to Robolectric.buildActivity(FingerDialogActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun aRecognisedFingerTurnsFingerprintUnlockOff() {
        val (settings, dialog) = askFromTheSettings()
        sensor.authenticationSucceeds()
        assertTrue(dialog.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        shadowOf(settings).receiveResult(dialog.intent, Activity.RESULT_OK, null)
        DataCenter.getInstance().clearCache()
        assertFalse(SafeSettingManager.getProfile().isFingerEnable)
    }

    @Test
    fun aWrongFingerIsCountedAndCancellingKeepsUnlockOn() {
        val (settings, dialog) = askFromTheSettings()
        sensor.authenticationFails()
        assertEquals("再试一次", dialog.findViewById<TextView>(R.id.message_tv).text.toString())
        assertEquals(3, shadowOf(dialog).resultCode)
        assertEquals(View.VISIBLE, dialog.fallback.visibility)
        assertEquals(1, FingerprintPrefs.getSavedFailCount())
        dialog.findViewById<View>(R.id.cancel_tv).performClick()
        assertEquals(SafeSettingActivity.cancelResultCode, shadowOf(dialog).resultCode)
        shadowOf(settings).receiveResult(dialog.intent, SafeSettingActivity.cancelResultCode, null)
        assertTrue(settings.fingerSwitch.checked)
        DataCenter.getInstance().clearCache()
        assertTrue(SafeSettingManager.getProfile().isFingerEnable)
    }

    @Test
    fun theFifthFailureEndsTheDialog() {
        FingerprintPrefs.saveFailCount(3)
        val (_, dialog) = askFromTheSettings()
        sensor.authenticationFails()
        assertFalse(dialog.isFinishing)
        sensor.authenticationFails()
        assertTrue(dialog.isFinishing)
        assertEquals(4, shadowOf(dialog).resultCode)
    }
}
