package com.cymevik.aRepayment.ui.loanproject

import com.cymevik.aRepayment.ui.uploadThePagesEvents
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.addbill.AddOrEditLoanRemindActivity
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.DateUtil
import unnamed.UrlConfig
import unnamed.ViewModelResolver
import com.cymevik.aRepayment.ui.loanproject.vm.LoanProjectVM

/** Through the page: LoanProjectActivity hosts LoanProjectFragment, which shows the loans (and only loans) and their summary. */
@RunWith(AndroidJUnit4::class)
class LoanProjectPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: LocalBackend
    private val api = "/converge-bill-account-api/api/"

    @Before
    fun plant() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
    }

    /** The page's browse and leave events are uploaded (and dropped from the table) before the next test. */
    @After
    fun upload() {
        uploadThePagesEvents()
    }

    @Test
    fun aSignedOutUserSeesTheExampleLoansWithTheirSummary() {
        ActivityScenario.launch(LoanProjectActivity::class.java).use {
            compose.waitUntil(5_000) { compose.count("公积金房贷") > 0 }
            assertTrue(compose.onAllNodes(hasText("借呗", substring = true)).fetchSemanticsNodes().isNotEmpty())
            compose.onNodeWithText("剩余应还金额 (元)").assertExists()
            compose.onNodeWithText("本月剩余应还").assertExists()
            // the example cards come with the tip to add real bills
            compose.onNodeWithText("当前账单为示例数据，请添加真实账单").assertExists()
            // signed out, the page asks the example endpoints and not whether the user has cards
            assertTrue(backend.received(api + "card/hasCard").isEmpty())
        }
    }

    @Test
    fun theUsersLoansAreListedWithoutTheirCreditCards() {
        signIn()
        try {
            saveCard(creditCard("招商银行", 5, 20, "3000"))
            saveCard(loan("京东金条", "1100", 12, DateUtil.getStartOfDay(System.currentTimeMillis())))
            ActivityScenario.launch(LoanProjectActivity::class.java).use {
                compose.waitUntil(5_000) { compose.count("京东金条") > 0 }
                assertEquals(0, compose.count("招商信用卡"))
                assertEquals(0, compose.count("当前账单为示例数据，请添加真实账单"))
                // the summary (and the loan's row): 12 instalments of 1,100.00 left, the first due this month
                compose.waitUntil(5_000) { compose.count("13,200.00") == 2 }
                assertTrue(compose.count("1,100.00") > 0)
                assertTrue(backend.received(api + "loan/list").single().bodyText().contains("\"page\":1"))
            }
        } finally {
            signOut()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun aLoanAddedThroughTheAddMoreButtonShowsInThePage() {
        signIn()
        try {
            saveCard(loan("京东金条", "1100", 12, DateUtil.getStartOfDay(System.currentTimeMillis())))
            ActivityScenario.launch(LoanProjectActivity::class.java).use {
                compose.waitUntil(5_000) { compose.count("添加更多贷款项目") > 0 }
                compose.onNodeWithText("添加更多贷款项目").performClick()
                val form = nextStartedActivity(app())!!
                assertEquals(AddOrEditLoanRemindActivity::class.java.name, form.component?.className)
                ActivityScenario.launch<AddOrEditLoanRemindActivity>(form).use {
                    val fields = compose.onAllNodes(hasSetTextAction())
                    fields[0].performTextInput("20000")
                    fields[1].performTextInput("150")
                    fields[2].performTextInput("12")
                    compose.onAllNodesWithText("保存").onLast().performClick()
                    compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "保存成功！" }
                }
                // the new loan's row: 12 instalments of 150.00 left
                compose.waitUntil(5_000) { compose.count("1,800.00") > 0 }
            }
        } finally {
            signOut()
        }
    }

    @Test
    fun aRecreatedPageShowsItsScreenOnce() {
        ActivityScenario.launch(LoanProjectActivity::class.java).use { scenario ->
            compose.waitUntil(5_000) { compose.count("公积金房贷") > 0 }
            // a rotation restores the fragment; the page must not add a second one over it
            scenario.recreate()
            compose.waitUntil(5_000) { compose.count("公积金房贷") > 0 }
            scenario.onActivity { assertEquals(1, it.supportFragmentManager.fragments.size) }
        }
    }

    @Test
    fun hidingTheAmountsMasksEveryFigureOfTheSummary() {
        ActivityScenario.launch(LoanProjectActivity::class.java).use { scenario ->
            compose.waitUntil(5_000) { compose.count("剩余应还金额 (元)") > 0 }
            assertEquals(0, compose.count("****"))
            scenario.onActivity { activity ->
                ViewModelResolver.getViewModel(activity.loanProjectFragment, LoanProjectVM::class, null, null)
                    .toggleCardVisibility()
            }
            compose.waitUntil(5_000) { compose.count("****") == 4 }
        }
    }

    private fun ComposeTestRule.count(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().size
}
