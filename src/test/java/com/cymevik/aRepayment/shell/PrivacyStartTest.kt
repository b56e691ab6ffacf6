package com.cymevik.aRepayment.shell

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.beltezo.jssdk.SuiJsCallFactory
import com.cymevik.aRepayment.provider.AppProviderImpl
import com.cymevik.aRepayment.ui.about.AboutActivity
import com.cymevik.aRepayment.ui.main.MainVM
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.DefaultJsProvider
import unnamed.JsBridgeManager
import unnamed.NotificationHelper
import unnamed.PrivacyInitializer
import unnamed.ProviderRouter
import unnamed.SdkConfig
import unnamed.UserSession
import unnamed.VersionPrefs

/** The start after the privacy policy is agreed, through the app's own AppProvider. */
@RunWith(RobolectricTestRunner::class)
class PrivacyStartTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aScreenStartsTheSdksThroughTheAppsOwnProvider() {
        // Tests before this one may have planted a stand-in over the route; the generated table puts the app's own back.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        @Suppress("UNCHECKED_CAST")
        val routes = warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$mainProvider").getDeclaredConstructor()
            .newInstance() as IRouteGroup).loadInto(routes)

        assertTrue(ProviderRouter.getAppProvider() is AppProviderImpl)
        // The start runs once per process: a screen of an earlier test may have run it already.
        val startsHere = !PrivacyInitializer.isInitialized()
        if (startsHere) {
            // Without consent nothing starts.
            AppContext.setPrivacyAgreed(false)
            val refused = runCatching { PrivacyInitializer(app, SdkConfig(app, app.packageName)).initSdks() }
            assertTrue(refused.exceptionOrNull() is IllegalAccessException)
            assertFalse(PrivacyInitializer.isInitialized())
            // Bridge tests before this one may have added the JS call processor, which the start adds itself.
            JsBridgeManager.getInstance().processors.removeAll { it is SuiJsCallFactory }
        }

        // BaseActivity asks the provider to finish the start (checkApplicationInit).
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PrivacyInitializer.isInitialized())
        assertNotNull(GlobalContext.get().get<MainVM>())
        assertTrue(SuiJsCallFactory.sStorage is DefaultJsProvider)
        if (startsHere) {
            val notifications = app.getSystemService(NotificationManager::class.java)!!
            assertNotNull(notifications.getNotificationChannel(NotificationHelper.CHANNEL_ID))
            assertNotNull(notifications.getNotificationChannel(NotificationHelper.NO_SOUND_CHANNEL_ID))
        }
    }

    @Test
    fun anUpgradeBacksUpTheOldVersionAndAsksForANewClientSign() {
        val initializer = PrivacyInitializer(app, SdkConfig(app, app.packageName))
        VersionPrefs.setVersionCode(0)
        VersionPrefs.setVersionName("0.9")
        UserSession.setClientSignSuccess(true)
        initializer.migratePreferences()
        assertEquals("0.9", VersionPrefs.getPreviousVersion())
        assertFalse(UserSession.isClientSignSuccess())

        // The same version again changes nothing.
        UserSession.setClientSignSuccess(true)
        initializer.migratePreferences()
        assertTrue(UserSession.isClientSignSuccess())
    }

    companion object {
        @JvmStatic @BeforeClass fun backend() { LocalBackend.start() }
    }
}
