package com.cymevik.aRepayment.ui.freeperiod

import com.cymevik.aRepayment.ui.uploadThePagesEvents
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UrlConfig

/** J31 through the page: FreePeriodActivity hosts FreePeriodFragment, which shows the user's cards sorted. */
@RunWith(AndroidJUnit4::class)
class FreePeriodPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: LocalBackend
    private lateinit var unplant: () -> Unit
    private val path = "/converge-bill-account-api/api/credit/freePeriod/list"

    @Before
    fun plant() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        unplant = plantEmptyMainProvider()
    }

    /** The page's browse and leave events are uploaded (and dropped from the table) before the next test. */
    @After
    fun unplant() {
        unplant.invoke()
        uploadThePagesEvents()
    }

    @Test
    fun thePageShowsTheLongestPeriodOnTopAndTheOtherCardsByDays() {
        backend.answer(path, 200, """{"success":true,"data":[
            {"cardId":1,"name":"招商","freeDays":30,"repayDay":"5"},{"cardId":2,"name":"中信","freeDays":50},
            {"cardId":3,"name":"广发","freeDays":20,"repayDay":"9"},{"cardId":4,"name":"交通","freeDays":50}]}""")
        ActivityScenario.launch(FreePeriodActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("广发") > 0 }
            compose.onNodeWithText("免息期").assertExists()
            // the header: the longest period and the cards that have it
            compose.onNodeWithText("50").assertExists()
            compose.onNodeWithText("中信").assertExists()
            compose.onNodeWithText("交通").assertExists()
            // the other cards below it, most days first
            assertTrue(compose.top("招商") < compose.top("广发"))
            compose.onNodeWithText("还款日：9").assertExists()
            compose.onNodeWithText("添加更多信用卡").assertExists()
        }
    }

    @Test
    fun withNoCardsThePageRecommendsSettingACard() {
        backend.answer(path, 200, """{"success":true,"data":[]}""")
        ActivityScenario.launch(FreePeriodActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("暂无免息期提醒") > 0 }
            compose.onNodeWithText("信用卡提醒").assertExists()
        }
    }

    private fun ComposeTestRule.count(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().size

    private fun ComposeTestRule.top(text: String) =
        onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
}
