package com.cymevik.aRepayment.ui.main

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.viewpager2.widget.ViewPager2
import com.cymevik.aRepayment.core.web.api.model.response.MainCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.CardManagementFragment
import com.cymevik.aRepayment.ui.freeperiod.FreePeriodFragment
import com.cymevik.aRepayment.ui.loanproject.LoanProjectFragment
import com.cymevik.aRepayment.ui.main.adapter.HomeFragmentAdapter
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserFragment
import androidx.fragment.app.FragmentActivity
import unnamed.ResourceData
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.main.fragment.MainCalendarFragment
import com.cymevik.aRepayment.ui.main.fragment.NewMineFragment
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import com.haibin.calendarview.CalendarView
import localbackend.LocalBackend
import unnamed.DateUtil
import unnamed.ToastUtil
import unnamed.UrlConfig
import unnamed.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * J03: the home screen shows its footer tabs, and tapping a tab shows that tab's page; J20: the sheet of the bill tapped on the
 * calendar; J21: the repay-plan guide. On a phone's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class HomeActivityTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        LocalBackend.start()
        plantAppProvider()
    }

    private var signedIn = false

    /** A toast still showing at the end is dropped with the test's main looper; the next test's toasts must not queue behind it. */
    @After
    fun tearDown() {
        ToastUtil.reset()
        if (signedIn) signOut()
    }

    /** A tap where the person sees the view: at its middle on the screen, through the window. */
    private fun tap(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home with the month's cards (from [path]), its calendar folded to the week by its handle, which leaves the day's list its room. */
    private fun homeWithTheMonth(path: String, cards: String): ActivityController<HomeActivity> {
        LocalBackend.start().answer(path, 200, """{"success":true,"code":0,"data":[$cards]}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val calendar = home.get().findViewById<CalendarView>(R.id.aCalendarView)
        waitUntil { calendar.schemeDate.isNotEmpty() }
        tap(home.get(), home.get().findViewById(R.id.compose_week_bar))
        rule.waitForIdle()
        return home
    }

    private val today get() = DateUtil.getStartOfDay(System.currentTimeMillis())

    @Test
    fun theTabsShowAndATapSwitchesThePage() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // the tab bar at the bottom of the screen, the pages above it
        val bar = IntArray(2).also { tabs.getLocationInWindow(it) }
        assertEquals(activity.window.decorView.height, bar[1] + tabs.height)
        assertEquals(bar[1], pager.height)

        // the built-in tabs: the bill calendar first, then Mine
        assertEquals(2, tabs.adapter!!.itemCount)
        val names = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.mainPageFooterTabItemTv).text.toString() }
        assertEquals(listOf("首页", "我的"), names)
        assertEquals(0, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MainCalendarFragment && it.isResumed })

        tap(activity, tabs.getChildAt(1))
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is NewMineFragment && it.isAdded })
    }

    @Test
    fun aBillsRepayButtonOnTheCalendarOpensTheRepaySheetAndBackClosesIt() {
        LocalBackend.start().reset()
        signIn()
        signedIn = true
        LocalBackend.start().answer("/converge-bill-account-api/api/card/hasCard", 200, """{"success":true,"code":0,"data":true}""")
        val activity = homeWithTheMonth("/converge-bill-account-api/api/card/month",
            """{"cardId":8,"cardType":1,"name":"招商","billList":[{"billId":31,"paymentDueDate":"$today","newBalance":1200.50,"newCharges":1200.50}]}""").get()
        rule.onNodeWithText("招商信用卡").assertIsDisplayed()
        rule.onNodeWithText("还款").assertIsDisplayed().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("全部还清").assertExists()
        rule.onNodeWithText("延期还款").assertExists()

        // the part-repay item turns the sheet into the amount entry
        rule.onNodeWithText("部分还款").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("请输入还款金额").assertExists()

        // back on the calendar tab drops the bill (and the sheet) and keeps the home screen
        activity.onBackPressed()
        rule.waitForIdle()
        rule.onNodeWithText("请输入还款金额").assertDoesNotExist()
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun allRepaidOnTheSheetSavesTheBillTappedLast() {
        val backend = LocalBackend.start().apply { reset() }
        UrlConfig.setEnvironment(false, false)
        val path = "/converge-bill-account-api/api/bill/update"
        backend.answer(path, 200, """{"success":true,"code":0}""")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        for (id in listOf(31L, 32L)) {
            activity.submitBillItem(CalendarBillItem(NewCardVo(cardId = id, cardType = 1), false, MainCardBillVo(billId = id, bankAccountId = 5), 1, System.currentTimeMillis()))
        }
        rule.waitForIdle()
        rule.onNodeWithText("全部还清").performClick()
        waitUntil { backend.received(path).isNotEmpty() }
        val sent = backend.received(path).single().bodyText()
        assertTrue(sent, sent.contains("\"billId\":32") && sent.contains("\"repayFinishFlag\":1"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "恭喜您！已还清本期账单" }
    }

    @Test
    fun theFirstLoanBillShownOpensTheRepayPlanGuideOnce() {
        LocalBackend.start().reset()
        UrlConfig.setEnvironment(false, false)
        UserSession.setBooleanPref("loan_plan_guide_shown", false)
        // nobody signed in: the example month
        val path = "/converge-bill-account-api/api/card/month/cache"
        val loan = """{"cardId":9,"cardType":2,"loanType":2,"billList":[{"billId":41,"paymentDueDate":"$today"}]}"""
        val home = homeWithTheMonth(path, loan)
        rule.onNodeWithText("房贷").assertIsDisplayed()
        val intent = nextStartedActivity(home.get().application)!!
        assertEquals(LoanPlanGuideActivity::class.java.name, intent.component?.className)
        assertEquals(1, intent.getIntExtra("guideType", 0))
        val guide = Robolectric.buildActivity(LoanPlanGuideActivity::class.java, intent).setup()
        rule.onNodeWithText("知道了").performClick()
        rule.waitForIdle()
        guide.pause().stop().destroy()
        home.pause().stop().destroy()

        // the next start shows the loan without the guide
        homeWithTheMonth(path, loan)
        rule.onNodeWithText("房贷").assertIsDisplayed()
        assertEquals(null, nextStartedActivity(home.get().application, 500))
        UserSession.setBooleanPref("loan_plan_guide_shown", false)
    }

    @Test
    fun eachTabLinkGetsItsScreenAndAnyOtherLinkTheWebPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val links = listOf("mainCardManagement", "MAINFREEPERIOD", "mainLoanProject", "creditCards")
        val tabs = links.map { ResourceData(resourceName = it, icon = "", linkUrl = "https://t.app-links.example/$it") }
        val adapter = HomeFragmentAdapter(activity, tabs)
        assertEquals(4, adapter.itemCount)
        assertTrue(adapter.getFragment(0) is CardManagementFragment)
        assertTrue(adapter.getFragment(1) is FreePeriodFragment)
        assertTrue(adapter.getFragment(2) is LoanProjectFragment)
        assertTrue(adapter.getFragment(3) is ApplyCardAndLoanWebBrowserFragment)
        assertEquals(null, adapter.getFragment(4))
    }
}
