package unnamed

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * J85: an upload of the logs that can't finish keeps its trace id for the next try. Here none finishes:
 * no file calls TLogger.init, so there is no log directory to pack (and masking the passwords in the
 * database copy would need DefaultCrypt).
 */
@RunWith(AndroidJUnit4::class)
class LogUploadTest {
    @Before
    fun setUp() = plantAppProvider()

    @Test
    fun anUploadThatCannotFinishKeepsItsTraceIdForTheNextTry() {
        app()
        UserSession.clearUploadFileId()
        LogManager.getInstance().uploadLog("trace-7")
        waitUntil { UserSession.getUploadFileId() == "trace-7" }
    }
}
