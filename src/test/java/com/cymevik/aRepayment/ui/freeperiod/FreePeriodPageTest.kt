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
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.util.Calendar
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UrlConfig

/** Through the page: FreePeriodActivity hosts FreePeriodFragment, which shows the signed-in user's credit cards sorted by their interest-free days. */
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
        signIn()
    }

    /** The page's browse and leave events are uploaded (and dropped from the table) before the next test. */
    @After
    fun unplant() {
        signOut()
        unplant.invoke()
        uploadThePagesEvents()
    }

    @Test
    fun thePageShowsTheLongestPeriodOnTopAndTheOtherCardsByDays() {
        // bills issued today: a purchase today is repaid 30, 50, 20 and 50 days on
        val today = Calendar.getInstance()
        for ((bank, days) in listOf("招商银行" to 30, "中信银行" to 50, "广发银行" to 20, "交通银行" to 50)) {
            saveCard(creditCard(bank, today.get(Calendar.DAY_OF_MONTH), days))
        }
        val repayDay = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 20) }.get(Calendar.DAY_OF_MONTH)
        ActivityScenario.launch(FreePeriodActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("广发") > 0 }
            compose.onNodeWithText("免息期").assertExists()
            // the header: the longest period and the cards that have it
            compose.onNodeWithText("50").assertExists()
            compose.onNodeWithText("中信").assertExists()
            compose.onNodeWithText("交通").assertExists()
            // the other cards below it, most days first
            assertTrue(compose.top("招商") < compose.top("广发"))
            compose.onNodeWithText("还款日：$repayDay").assertExists()
            compose.onNodeWithText("添加更多信用卡").assertExists()
        }
    }

    @Test
    fun withNoCardsThePageRecommendsSettingACard() {
        ActivityScenario.launch(FreePeriodActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("暂无免息期提醒") > 0 }
            compose.onNodeWithText("信用卡提醒").assertExists()
        }
    }

    @Test
    fun aFailedLoadEndsTheLoadingInsteadOfLeavingThePageBlank() {
        backend.answer(path, 500, "")
        ActivityScenario.launch(FreePeriodActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("暂无免息期提醒") > 0 }
        }
    }

    private fun ComposeTestRule.count(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().size

    private fun ComposeTestRule.top(text: String) =
        onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
}
