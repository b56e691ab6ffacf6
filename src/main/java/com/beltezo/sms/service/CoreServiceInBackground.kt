/*
 * A JobService that, when a job runs, repeats CoreService's initialization through
 * CoreInitializer. Its companion start method does nothing, and start commands pass
 * START_FLAG_REDELIVERY in place of the given flags, as CoreService does.
 */
package com.beltezo.sms.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.os.Build
import unnamed.AppContext
import unnamed.AppLog
import unnamed.CoreInitializer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CoreServiceInBackground: JobService() {

    companion object {
        fun start(context: Context) {
            // Intentionally does nothing.
        }
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Same flag replacement as CoreService.onStartCommand: the caller's flags are discarded.
        return super.onStartCommand(intent, JobService.START_FLAG_REDELIVERY, startId)
    }


    /**
     * Runs the same initialization as CoreService.onCreate. It completes synchronously, so
     * returning false marks the job finished.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        super.onCreate()
        AppLog.i("CoreService", "onCreate")

        val context = AppContext.getContext()
        // Initialization uses the app-wide context from AppContext, not the job's own context.
        CoreInitializer.initialize(context)
        return false
    }

    /**
     * Returning true asks the JobScheduler to reschedule the job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters): Boolean = true
}
