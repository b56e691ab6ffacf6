package com.cymevik.aRepayment.ui.cardmanagement

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.repayment.base.analytis.count.Count
import com.cymevik.repayment.base.analytis.count.EventDaoManager
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent
import localbackend.LocalBackend
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import unnamed.AppExecutors
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UrlConfig

/** J28 through its route's activity: CardManagementActivity hosts the fragment, which shows the page. */
@RunWith(AndroidJUnit4::class)
class CardManagementPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var unplant: () -> Unit

    @Before
    fun plant() {
        LocalBackend.start().reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        unplant = plantEmptyMainProvider()
    }

    /** The page's browse and leave events are uploaded (and dropped from the table) before the next test. */
    @After
    fun unplant() {
        unplant.invoke()
        // what HttpClientManager.init does at start-up for the shared client the upload goes through
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, emptyList())
        val dao = EventDaoManager().getEventDao(ActionEvent::class.java)
        val end = System.currentTimeMillis() + 10_000
        // the leave event is written on the app's pool once the page has closed
        val pool = AppExecutors.getInstance().executor as ThreadPoolExecutor
        while (pool.activeCount > 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        while (dao.dataSize > 0 && System.currentTimeMillis() < end) {
            Count.sendEventReport(true)
            Thread.sleep(100)
        }
        assertEquals(0, dao.dataSize)
    }

    @Test
    fun theActivityShowsTheCardManagementPage() {
        ActivityScenario.launch(CardManagementActivity::class.java).use {
            compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("暂无账单卡片") > 0 }
            compose.onNodeWithText("卡片管理").assertExists()
        }
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
