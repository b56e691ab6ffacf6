/*
 * When it receives a broadcast, it starts a background thread that sleeps in one-second steps
 * until a counter passes 20, swallowing any error.
 */
package com.beltezo.sms.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import unnamed.Counter

class SafeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.v("SafeReceiver", "running SafeReceiver")

        // Any failure while creating or starting the thread is caught and ignored, so onReceive
        // never throws.
        try {
            val thread = SleepThread(Counter())
            thread.start()
        } catch (e: Throwable) {
        }

    }

    // Keeps a background thread busy for about 20 seconds, one tick per second.
    private class SleepThread(val counter: Counter) : Thread() {
        override fun run() {

            // The number of ticks depends on the starting count of Counter().
            while (counter.count <= 20) {

                // An interrupted sleep is ignored, so the count still rises and the loop keeps
                // going.
                try {
                    sleep(1000)
                } catch (e: Throwable) {
                }

                counter.count += 1

            }

        }
    }
}
