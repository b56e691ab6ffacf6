package com.cymevik.aRepayment.ui.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.cymevik.aRepayment.core.web.api.model.response.MainCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppRouter
import unnamed.UserSession
import unnamed.observeEvents

/** The guide overlays (/app/loanPlanGuide). */
@RunWith(RobolectricTestRunner::class)
class LoanPlanGuideActivityTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theRepayPlanGuideShowsTheBillAndItsKnownButtonClosesItAndTellsTheCalendar() {
        val app = app()
        plantAppProvider()
        val item = CalendarBillItem(NewCardVo(cardId = 8, cardType = 1), true, MainCardBillVo(billId = 31), 1, System.currentTimeMillis())
        AppRouter.openLoanPlanGuide(app, item, 40, 1, "招商")
        val intent = nextStartedActivity(app)!!
        assertEquals(LoanPlanGuideActivity::class.java.name, intent.component?.className)

        // the calendar page listens for the guide's end to go back to today
        var told = false
        val calendarHost = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        observeEvents(calendarHost, arrayOf("com.cymevik.aRepayment.loanPlanGuideFinish")) { told = true }

        val guide = Robolectric.buildActivity(LoanPlanGuideActivity::class.java, intent).setup().get()
        rule.waitForIdle()
        rule.onNodeWithText("添加").assertExists()
        rule.onNodeWithText("知道了").performClick()
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(guide.isFinishing)
        assertTrue(UserSession.getBooleanPref("loan_plan_guide_shown", false))
        assertTrue(told)
    }

    @Test
    fun theRepayPlanGuideWithoutItsBillAndAnUnknownGuideCloseAtOnce() {
        val app = app()
        plantAppProvider()
        for (type in listOf(1, 9)) {
            val intent = Intent(app, LoanPlanGuideActivity::class.java).putExtra("guideType", type)
            val guide = Robolectric.buildActivity(LoanPlanGuideActivity::class.java, intent).setup().get()
            rule.waitForIdle()
            assertTrue("guide $type", guide.isFinishing)
        }
    }
}
