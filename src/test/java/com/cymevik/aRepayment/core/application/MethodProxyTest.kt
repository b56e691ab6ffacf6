package com.cymevik.aRepayment.core.application

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppContext

/** The Android ID is read once and then answered from the cache. */
@RunWith(RobolectricTestRunner::class)
class MethodProxyTest {

    @Test
    fun askingForTheAndroidIdAgainDoesNotWait() {
        val agreed = AppContext.isPrivacyAgreed()
        AppContext.setPrivacyAgreed(true)
        try {
            val args = arrayOf<Any?>(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID)
            val id = MethodProxy.getAndroidId(null, args)
            val start = System.currentTimeMillis()
            repeat(5) { assertEquals(id, MethodProxy.getAndroidId(null, args)) }
            assertTrue(System.currentTimeMillis() - start < 500)
        } finally {
            AppContext.setPrivacyAgreed(agreed)
        }
    }
}
