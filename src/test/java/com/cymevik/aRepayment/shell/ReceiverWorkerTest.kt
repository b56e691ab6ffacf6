package com.cymevik.aRepayment.shell

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.cymevik.aRepayment.receiver.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor

/** The WorkManager broadcast worker, made by WorkManager's own factory, sends its broadcast to the receiver named in its input. */
@RunWith(RobolectricTestRunner::class)
class ReceiverWorkerTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun run(input: Data): ListenableWorker.Result {
        val direct = Executor { it.run() }
        val unused = object : ProgressUpdater, ForegroundUpdater {
            override fun updateProgress(context: Context, id: UUID, data: Data) = throw UnsupportedOperationException()
            override fun setForegroundAsync(context: Context, id: UUID, info: ForegroundInfo) = throw UnsupportedOperationException()
        }
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), unused, unused)
        val worker = WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(app, "com.fenritra.common.helper.WorkManagerHelper\$ReceiverWorker", params)
        return (worker as androidx.work.Worker).doWork()
    }

    @Test
    fun theWorkerBroadcastsToTheReceiverInItsInput() {
        val result = run(Data.Builder().putString("clazz", AlarmReceiver::class.java.name).build())
        assertEquals(ListenableWorker.Result.success(), result)
        val sent = shadowOf(app as android.app.Application).broadcastIntents.single()
        assertEquals(AlarmReceiver::class.java.name, sent.component?.className)
    }

    @Test
    fun aReceiverNameThatNamesNoClassFailsWithoutABroadcast() {
        assertEquals(ListenableWorker.Result.failure(), run(Data.Builder().putString("clazz", "no.such.Receiver").build()))
        assertTrue(shadowOf(app as android.app.Application).broadcastIntents.isEmpty())
    }
}
