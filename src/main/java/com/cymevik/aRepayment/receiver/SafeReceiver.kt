/*
 * Logs each broadcast it receives and starts a background thread that sleeps for about 21 seconds
 * before it ends. Any failure to start that thread is ignored.
 */
package com.cymevik.aRepayment.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class SafeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.v("SafeReceiver", "running SafeReceiver")
        try {
            DelayedCounterThread().start()
        } catch (e: Throwable) {
        }
    }

    // 每秒计数一次，计到 20 以上后结束
    private class DelayedCounterThread : Thread() {
        private var counter = 0

        override fun run() {
            // counter runs from 0 through 20, so the loop sleeps 21 times. An interrupted sleep is
            // swallowed and still counts as one step.
            while (counter <= 20) {
                try {
                    Thread.sleep(1000)
                } catch (e: Throwable) {
                }
                counter++
            }
        }
    }
}
