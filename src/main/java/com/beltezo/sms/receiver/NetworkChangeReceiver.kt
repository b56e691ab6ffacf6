/*
 * Listens for connectivity and Wi-Fi state broadcasts and records a network event through
 * EventLogger, choosing "networkAvailable" or "networkUnAvailable" from NetworkHelper.isAvailable
 * on the app-wide context rather than the context passed in.
 */
package com.beltezo.sms.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import unnamed.AppContext
import unnamed.AppLog
import unnamed.EventLogger
import unnamed.NetworkHelper

class NetworkChangeReceiver(private val mContext: Context) : BroadcastReceiver() {

    companion object {
        private const val TAG = "NetworkChangeReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppLog.i(TAG, "NetworkChangeReceiver.onReceive()")

        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action || WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            AppLog.i(TAG, "NetworkHelper.isAvailable:${NetworkHelper.isAvailable(AppContext.context)}")
            // Availability is checked again here, separately from the log line above.
            if (NetworkHelper.isAvailable(AppContext.context)) {
                // A Wi-Fi state change with the network available logs nothing; loss of network is
                // logged for either action.
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    EventLogger.log("networkAvailable")
                }
            } else {
                EventLogger.log("networkUnAvailable")
            }
        }
    }
}
