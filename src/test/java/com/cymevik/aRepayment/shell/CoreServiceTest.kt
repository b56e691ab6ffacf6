package com.cymevik.aRepayment.shell

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.receiver.AlarmReceiver
import com.cymevik.aRepayment.service.CoreService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The core service. A system broadcast starts it, each creation sets the repeating alarm, and
 * the alarm's receiver starts it again.
 */
@RunWith(AndroidJUnit4::class)
class CoreServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bootStartsTheServiceWhoseAlarmStartsItAgain() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CoreService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        Robolectric.buildService(CoreService::class.java).create()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // a second creation replaces the alarm rather than adding one
        Robolectric.buildService(CoreService::class.java).create()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CoreService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
