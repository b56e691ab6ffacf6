package com.cymevik.aRepayment.shell

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.CoreTaskManager
import unnamed.EventBus
import unnamed.EventObserver

/**
 * While the home screen's tasks run, network changes become the app's networkAvailable /
 * networkUnAvailable events; only a connectivity change announces "available".
 */
@RunWith(AndroidJUnit4::class)
class NetworkChangeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val available = "com.cymevik.aRepayment.networkAvailable"
    private val unavailable = "com.cymevik.aRepayment.networkUnAvailable"

    @Test
    fun networkChangesBecomeAppEvents() {
        val received = mutableListOf<String>()
        val observer = object : EventObserver {
            override fun events() = arrayOf(available, unavailable)
            override fun onEvent(event: String, eventArgs: Bundle) { received += event }
        }
        EventBus.register(observer)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val tasks = CoreTaskManager(app)
        tasks.start()

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        send(ConnectivityManager.CONNECTIVITY_ACTION)
        send(WifiManager.WIFI_STATE_CHANGED_ACTION)
        connectivity.setActiveNetworkInfo(null)
        send(WifiManager.WIFI_STATE_CHANGED_ACTION)
        assertEquals(listOf(available, unavailable), received)

        tasks.unregisterNetworkReceiver()
        send(ConnectivityManager.CONNECTIVITY_ACTION)
        assertEquals(2, received.size)
        EventBus.unregister(observer)
    }

    private fun send(action: String) {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
