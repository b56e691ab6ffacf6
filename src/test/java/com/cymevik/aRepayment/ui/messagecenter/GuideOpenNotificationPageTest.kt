package com.cymevik.aRepayment.ui.messagecenter

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** With notifications off the guide explains them and opens the system settings; with them on it closes. */
@RunWith(AndroidJUnit4::class)
class GuideOpenNotificationPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = plantAppProvider()

    private fun notifications(enabled: Boolean) =
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(enabled)

    @Test
    fun withNotificationsOffTheGuideOpensTheSystemSettings() {
        notifications(false)
        val intent = Intent(context, GuideOpenNotificationActivity::class.java).putExtra("type", 2)
        ActivityScenario.launch<GuideOpenNotificationActivity>(intent).use { scenario ->
            compose.onNodeWithText("开启系统通知").assertExists()
            compose.onNodeWithText("去开启通知").performClick()
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivity
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
            }
        }
    }

    @Test
    fun withNotificationsOnTheGuideClosesWithOk() {
        notifications(true)
        val scenario = ActivityScenario.launchActivityForResult(GuideOpenNotificationActivity::class.java)
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        scenario.close()
    }
}
