package unnamed

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An upload of the logs that can't finish keeps its trace id for the next try. Here none finishes:
 * the test's app has opened no database, so there is no copy of it whose passwords could be masked.
 */
@RunWith(AndroidJUnit4::class)
class LogUploadTest {
    @Before
    fun setUp() = plantAppProvider()

    /** The upload switched the log's console output on for the process; later tests start without it. */
    @After
    fun tearDown() = TLogger.setEnabled(false)

    @Test
    fun anUploadThatCannotFinishKeepsItsTraceIdForTheNextTry() {
        app()
        UserSession.clearUploadFileId()
        LogManager.getInstance().uploadLog("trace-7")
        waitUntil { UserSession.getUploadFileId() == "trace-7" }
    }
}
