package com.cymevik.aRepayment.password

import androidx.test.core.app.ApplicationProvider
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheFactory2
import unnamed.DataCenter
import unnamed.SafeSettingManager

/** J13's rule: the app lock is required while a gesture password is stored, except once when forbidden. */
@RunWith(RobolectricTestRunner::class)
class AppLockSettingsTest {

    @Test
    fun lockIsRequiredWhileAGesturePasswordIsStoredExceptOnceAfterForbidding() {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        DataCenter.getInstance().clearCache()
        assertNull(SafeSettingManager.getProfile())
        assertEquals(false, SafeSettingManager.isLockRequired())
        // the lock screen stores the profile as LockSettingActivity does; a restart reads it back
        CacheFactory2.saveToCache(SafeSettingProfile(false, "0124", true))
        DataCenter.getInstance().clearCache()
        assertEquals("0124", SafeSettingManager.getProfile().locusPwd)
        assertEquals(true, SafeSettingManager.isLockRequired())
        SafeSettingManager.forbidCheckOnce()
        assertEquals(false, SafeSettingManager.isLockRequired())
        assertEquals(true, SafeSettingManager.isLockRequired())
    }
}
