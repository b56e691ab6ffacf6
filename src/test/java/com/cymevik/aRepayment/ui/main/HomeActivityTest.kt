package com.cymevik.aRepayment.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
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
import com.cymevik.aRepayment.ui.tapOnScreen
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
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
 * The home screen shows its footer tabs, and tapping a tab shows that tab's page; the sheet of the bill tapped on the
 * calendar; the repay-plan guide. On a phone's screen.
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

    /** The Homes a test opened; left resumed, a Home's next frame would run in the next test's start. */
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }

    /** A toast still showing at the end is dropped with the test's main looper; the next test's toasts must not queue behind it. */
    @After
    fun tearDown() {
        homes.forEach { it.close() }
        ToastUtil.reset()
        if (signedIn) signOut()
    }

    /** Home with the month's cards, its calendar folded to the week by its handle, which leaves the day's list its room. */
    private fun homeWithTheMonth(): ActivityController<HomeActivity> {
        val home = home()
        val calendar = home.get().findViewById<CalendarView>(R.id.aCalendarView)
        waitUntil { calendar.schemeDate.isNotEmpty() }
        home.get().findViewById<View>(R.id.compose_week_bar).tapOnScreen()
        rule.waitForIdle()
        return home
    }

    private val today get() = DateUtil.getStartOfDay(System.currentTimeMillis())

    @Test
    fun theTabsShowAndATapSwitchesThePage() {
        val activity = home().get()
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

        tabs.getChildAt(1).tapOnScreen()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is NewMineFragment && it.isAdded })
    }

    /** On a smaller phone, where the month leaves the list no room until folded. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aBillsRepayButtonOnTheCalendarOpensTheRepaySheetAndBackClosesIt() {
        LocalBackend.start().reset()
        signIn()
        signedIn = true
        // billed 20 days ago, due today
        val billed = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -20) }
        saveCard(creditCard("招商银行", billed.get(java.util.Calendar.DAY_OF_MONTH), 20, "1200.50"))
        val activity = homeWithTheMonth().get()
        // today's group first (the month's later bills of the card follow)
        rule.onAllNodesWithText("招商信用卡").onFirst().assertIsDisplayed()
        val repay = rule.onAllNodesWithText("还款").onFirst().fetchSemanticsNode().boundsInRoot.toAndroidRect()
        activity.findViewById<View>(R.id.compose_footer).tapOnScreen(repay)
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
        signIn()
        try {
            val day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)
            val cards = listOf("招商银行", "中信银行").map { cardOf(saveCard(creditCard(it, day, 20, "300")), 1) }
            val activity = home().get()
            shadowOf(Looper.getMainLooper()).idle()
            for (card in cards) {
                val bill = card.myCardBillRespVo!!
                activity.submitBillItem(CalendarBillItem(card, false, MainCardBillVo(billId = bill.billId, bankAccountId = bill.bankAccountId), 1, System.currentTimeMillis()))
            }
            rule.waitForIdle()
            rule.onNodeWithText("全部还清").performClick()
            waitUntil { backend.received(path).isNotEmpty() }
            val sent = backend.received(path).single().bodyText()
            assertTrue(sent, sent.contains("\"billId\":${cards[1].myCardBillRespVo!!.billId}") && sent.contains("\"repayFinishFlag\":1"))
            waitUntil { ShadowToast.getTextOfLatestToast() == "恭喜您！已还清本期账单" }
            assertTrue(cardOf(cards[1].cardId!!, 1).myCardBillRespVo!!.isRepaid)
        } finally {
            signOut()
        }
    }

    @Test
    fun theFirstLoanBillShownOpensTheRepayPlanGuideOnce() {
        LocalBackend.start().reset()
        UrlConfig.setEnvironment(false, false)
        UserSession.setBooleanPref("loan_plan_guide_shown", false)
        signIn()
        signedIn = true
        saveCard(loan("房贷", "3000", 12, today, loanType = 2))
        val home = homeWithTheMonth()
        rule.onNodeWithText("房贷").assertIsDisplayed()
        val intent = nextStartedActivity(home.get().application)!!
        assertEquals(LoanPlanGuideActivity::class.java.name, intent.component?.className)
        assertEquals(1, intent.getIntExtra("guideType", 0))
        val guide = Robolectric.buildActivity(LoanPlanGuideActivity::class.java, intent).setup()
        rule.onNodeWithText("知道了").performClick()
        rule.waitForIdle()
        guide.pause().stop().destroy()
        homes.remove(home)
        home.pause().stop().destroy()

        // the next start shows the loan without the guide
        homeWithTheMonth()
        rule.onNodeWithText("房贷").assertIsDisplayed()
        assertEquals(null, nextStartedActivity(home.get().application, 500))
        UserSession.setBooleanPref("loan_plan_guide_shown", false)
    }

    @Test
    fun afterARecreateTheTabsAreThePagesShown() {
        val home = home()
        shadowOf(Looper.getMainLooper()).idle()
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = home.get().findViewById<ViewPager2>(R.id.view_pager).adapter as HomeFragmentAdapter
        assertTrue(adapter.getFragment(0) is MainCalendarFragment && adapter.getFragment(0)!!.isResumed)
        adapter.forEachFragment { assertTrue(it.isAdded) }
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
