/*
 * Job-service counterpart of CoreService, used on API 26 and above while the app is in the
 * background. When the system runs a job, it logs and calls the same core initializer that
 * CoreService uses, then reports the job finished at once.
 */
package com.cymevik.aRepayment.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.os.Build
import unnamed.AppContext
import unnamed.CoreServiceInitializer
import unnamed.TLogger

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CoreServiceInBackground : JobService() {
    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, Service.START_STICKY, startId)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        super.onCreate()
        TLogger.logDebug("CoreService", "onCreate")
        CoreServiceInitializer.init(AppContext.getContext())
        // False marks the job finished, since the work above completes synchronously.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // True asks the job scheduler to reschedule the job if the system stops it before it
        // finishes.
        return true
    }

    companion object {
        // Schedules nothing; the call is a no-op
        fun start(context: Context) {
        }
    }
}
