package com.cymevik.aRepayment.data

import com.cymevik.aRepayment.freshProcess
import localbackend.LocalBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LogLevel2
import unnamed.TLogger
import unnamed.UrlConfig
import unnamed.XLogProcessor
import java.io.File

/** What the app logs reaches its log files, and a reported error reaches the log host. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    companion object {
        lateinit var backend: LocalBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = LocalBackend.start()
        }
    }

    /** The log as the application's start sets it up in a new process. */
    private fun initLog() {
        UrlConfig.setEnvironment(false, false)
        freshProcess()
    }

    private fun logFiles(suffix: String) = File(TLogger.getLogDirectory()).listFiles { f -> f.name.endsWith(suffix) }.orEmpty()

    @Test
    fun aLogLineReachesTheLogFiles() {
        initLog()
        TLogger.logDebug("LoggingTest", "debug line for the file")
        TLogger.logWarn("其他", "base", "LoggingTest", "warning line for xlog")
        TLogger.flush()
        val tlog = logFiles(".log").single().readText()
        assertTrue(tlog.contains("debug line for the file"))
        assertTrue(tlog.contains("warning line for xlog"))
        val xlog = logFiles(".xlog").single().readText()
        // debug lines stay out of xlog; the warning is there
        assertFalse(xlog.contains("debug line for the file"))
        assertTrue(xlog.contains("warning line for xlog"))
    }

    @Test
    fun aReportedErrorIsUploadedToTheLogHost() {
        backend.reset()
        initLog()
        TLogger.logErrorFull("登录", "usercenter", "LoggingTest", "login failed", IllegalStateException("boom"), null, true)
        val end = System.currentTimeMillis() + 10_000
        while (backend.received("/log/v1/receive").isEmpty()) {
            check(System.currentTimeMillis() < end) { "no report reached the log host" }
            Thread.sleep(50)
        }
        val event = JSONObject(backend.stored("/log/v1/receive"))
        assertEquals("10", event.getString("appid_"))
        assertEquals("login failed", event.getString("message"))
        assertTrue(event.getString("stackTrace").contains("IllegalStateException: boom"))
    }

    @Test
    fun xlogKeepsInfoAndAboveOnly() {
        initLog()
        val xlog = XLogProcessor()
        assertFalse(xlog.isLoggable(LogLevel2.DEBUG))
        assertTrue(xlog.isLoggable(LogLevel2.INFO))
        assertTrue(xlog.isLoggable(LogLevel2.ERROR))
    }
}
