/*
 * Turns connectivity and Wi-Fi state broadcasts into app events. It checks whether a network is
 * reachable and posts an available or unavailable event on EventBus.
 */
package com.cymevik.aRepayment.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import unnamed.AppContext
import unnamed.EventBus
import unnamed.NetworkUtils
import unnamed.TLogger

/**
 * 监听网络变化的广播接受者
 */
class NetworkChangeReceiver(private val mContext: Context) : BroadcastReceiver() {
    companion object {
        private const val TAG = "NetworkChangeReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        TLogger.logDebug(TAG, TAG + ".onReceive()")

        // A connectivity change while online posts networkAvailable. A Wi-Fi state change while
        // online posts nothing. Either action while offline posts networkUnAvailable, and other
        // actions are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action || WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            // 判断网络是否联通
            val isAvailable: Boolean = NetworkUtils.isNetworkAvailable(AppContext.context)
            TLogger.logDebug(TAG, "NetworkHelper.isAvailable:$isAvailable")
            if (NetworkUtils.isNetworkAvailable(AppContext.context)) {
                // 只有连接变化的广播才通知网络可用
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                    EventBus.sendEvent("com.cymevik.aRepayment.networkAvailable")
                }
            } else {
                EventBus.sendEvent("com.cymevik.aRepayment.networkUnAvailable")
            }
        }
    }

}
