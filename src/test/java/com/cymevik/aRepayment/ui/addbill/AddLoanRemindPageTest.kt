package com.cymevik.aRepayment.ui.addbill

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.core.web.api.model.response.OrganizationInfo
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.carddetail.CardDetailActivity
import com.cymevik.aRepayment.ui.cardmanagement.plantEmptyMainProvider
import com.cymevik.aRepayment.ui.cardOf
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
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtil
import unnamed.UrlConfig

/** The loan reminder through its page: house, consumer and car loan reminders entered on the form and saved; a new one opens its card's detail. */
@RunWith(AndroidJUnit4::class)
class AddLoanRemindPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: LocalBackend
    private lateinit var unplant: () -> Unit
    private val save = "/converge-bill-account-api/api/card/save"

    @Before
    fun plant() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
        unplant = plantEmptyMainProvider()
        // the form's route asks for a signed-in user, and the backend keeps the card for that user
        signIn()
    }

    @After
    fun unplant() {
        unplant.invoke()
        ToastUtil.reset()
        signOut()
    }

    /** The form for a kind of loan, as AppRouter.openAddOrEditLoanRemind routes to it. */
    private fun openForm(billType: Int): ActivityScenario<AddOrEditLoanRemindActivity> =
        ActivityScenario.launch(Intent(app(), AddOrEditLoanRemindActivity::class.java).putExtra("billType", billType))

    private fun saveAndWait(scenario: ActivityScenario<AddOrEditLoanRemindActivity>): String {
        compose.onAllNodesWithText("保存").onLast().performClick()
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "保存成功！" }
        scenario.onActivity { assertTrue(it.isFinishing) }
        return backend.received(save).single().bodyText()
    }

    @Test
    fun aHouseLoanIsSavedAfterItsMissingPeriodCountIsGiven() {
        openForm(2).use { scenario ->
            compose.onNodeWithText("添加贷款提醒").assertExists()
            compose.onNodeWithText("每月房贷金额").assertExists()
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("4500")
            fields[1].performTextInput("阳光小区")
            // the period count is missing: the form says so and sends nothing
            compose.onAllNodesWithText("保存").onLast().performClick()
            compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "总期数不能为空" }
            assertTrue(backend.received(save).isEmpty())
            fields[2].performTextInput("240")
            val body = saveAndWait(scenario)
            assertTrue(body, body.contains("\"loanCardReqVo\":{\"loanType\":2,\"cardName\":\"阳光小区\",\"repayType\":1,\"monthlyAmount\":4500,\"exceed\":240,\"repayPeriod\":360"))
            // the new card's detail page opens with the id the backend gave it
            val detail = nextStartedActivity(app())!!
            assertEquals(CardDetailActivity::class.java.name, detail.component?.className)
            assertEquals(240, cardOf(detail.getLongExtra("cardId", -1L), 2).exceed)
        }
    }

    @Test
    fun aConsumerLoanTakesItsLenderAndRepayMethodFromThePickers() {
        openForm(1).use { scenario ->
            // the lender: the header opens the lender picker, whose answer comes back as the result
            compose.onNodeWithText("贷款机构").performClick()
            scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(OrganizationLenderSearchActivity::class.java.name, picker.intent.component?.className)
                assertEquals(2, picker.intent.getIntExtra("keyOrganizationType", 0))
                val lender = OrganizationInfo(code = "JD", name = "京东金条")
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("keyOrganization", lender))
            }
            compose.onNodeWithText("京东金条").assertExists()
            // the repay method from the sheet's list: interest first asks for the interest per period
            compose.onNodeWithText("等额本息").performClick()
            compose.onNodeWithText("先息后本").performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("每期应还利息")).fetchSemanticsNodes().isNotEmpty() }
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("20000")
            fields[1].performTextInput("150")
            fields[2].performTextInput("12")
            val body = saveAndWait(scenario)
            assertTrue(body, body.contains("\"loanCardReqVo\":{\"loanType\":1,\"loanCode\":\"JD\",\"cardName\":\"京东金条\",\"totalRepayAmount\":20000,\"repayType\":3,\"monthlyAmount\":150,\"exceed\":12"))
            assertTrue(body, !body.contains("repayDate"))
        }
    }

    @Test
    fun theCarTabSavesACarLoanWithItsLoanTotal() {
        openForm(1).use { scenario ->
            compose.onNodeWithText("车贷").performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("每月车贷金额")).fetchSemanticsNodes().isNotEmpty() }
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("3000")
            fields[2].performTextInput("36")
            // the loan total through its dialog
            compose.onNodeWithText("贷款总额").performScrollTo().performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("请输入贷款总额")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("100000")
            compose.onAllNodesWithText("保存").onLast().performClick()
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("贷款总额100", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            val body = saveAndWait(scenario)
            assertTrue(body, body.contains("\"loanCardReqVo\":{\"loanType\":3,\"loanAmount\":100000,\"repayType\":1,\"monthlyAmount\":3000,\"exceed\":36,\"repayPeriod\":36"))
        }
    }
}
