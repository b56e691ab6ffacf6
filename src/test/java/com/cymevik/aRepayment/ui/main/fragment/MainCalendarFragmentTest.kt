package com.cymevik.aRepayment.ui.main.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.main.HomeActivity
import com.haibin.calendarview.CalendarView
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.CalendarItemHelper
import unnamed.CalendarUtil
import unnamed.DateUtil
import unnamed.UrlConfig


/**
 * The bill calendar tab: the calendar page (here in its own host, MainCalendarActivity) loads
 * the month of the signed-in user's cards from the local backend and marks the days of their bills on
 * the calendar; a bill opens its card's detail (/app/newCardDetail). On the home screen it loads the
 * month again when the network comes back.
 */
@RunWith(RobolectricTestRunner::class)
class MainCalendarFragmentTest {

    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    @After
    fun tearDown() = signOut()

    @Test
    fun theCalendarMarksTheDaysOfTheMonthsBills() {
        val today = DateUtil.getStartOfDay(System.currentTimeMillis())
        // a second card's bill on another day of this month (before today: taken as repaid when added)
        val other = if (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == 1) today + 86_400_000L else today - 86_400_000L
        signIn()
        val cardId = saveCard(loan("京东金条", "1200.50", 12, today))
        saveCard(loan("借呗", "300", 12, other))

        val activity = Robolectric.buildActivity(MainCalendarActivity::class.java).setup().get()
        val calendarView = activity.findViewById<CalendarView>(com.cymevik.aRepayment.R.id.aCalendarView)
        val key = com.haibin.calendarview.Calendar().also { CalendarUtil.setTime(it, today) }.toString()
        waitUntil { calendarView.schemeDate.containsKey(key) }

        val day = calendarView.schemeDate.getValue(key)
        assertEquals("未还1,200.50", CalendarItemHelper.getItemData(day)!!.leftRepayText)
        assertEquals(key, calendarView.selectedCalendar.toString())
        val otherKey = com.haibin.calendarview.Calendar().also { CalendarUtil.setTime(it, other) }.toString()
        val otherDay = CalendarItemHelper.getItemData(calendarView.schemeDate.getValue(otherKey))!!
        if (other < today) assertEquals("已结清", otherDay.hasRepayText) else assertEquals("未还300.00", otherDay.leftRepayText)

        // a bill of the chosen day opens its card's detail through the app's router
        val fragment = activity.supportFragmentManager.fragments.single() as MainCalendarFragment
        val vm = unnamed.ViewModelResolver.getViewModel(fragment, CalendarVM::class, null, null)
        vm.onBillCardClick(vm.uiState.value.billGroupList.first { it.time == today }.billList.single())
        val started = com.cymevik.aRepayment.route.nextStartedActivity(activity.application)!!
        assertEquals(com.cymevik.aRepayment.ui.carddetail.CardDetailActivity::class.java.name, started.component?.className)
        assertEquals(cardId, started.getLongExtra("cardId", 0))
    }

    @Test
    fun theCalendarOnTheHomeScreenReloadsWhenTheNetworkComesBack() {
        val month = "/converge-bill-account-api/api/card/month/cache"
        val app = app()
        plantAppProvider()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitUntil { backend.received(month).isNotEmpty() }
        val loads = backend.received(month).size

        // the home screen's network receiver hears the network go and come back
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { backend.received(month).size > loads }
        home.close()
    }

    @Test
    fun turningToAnotherMonthAndLeavingForAPageOnTheBackStackBeforeItLoadsCrashesNothing() {
        val activity = Robolectric.buildActivity(MainCalendarActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as MainCalendarFragment
        val vm = unnamed.ViewModelResolver.getViewModel(fragment, CalendarVM::class, null, null)
        val month = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }
        // the first load takes this month and the next
        month.add(java.util.Calendar.MONTH, 1)
        waitUntil { vm.billGroupCache.containsKey(DateUtil.getFirstDayOfMonthMillis(month.timeInMillis)) }

        // the month after that: its cells' height is worked out and its bills are loaded while another page takes the screen
        // (a coroutine's crash goes to the threads' handler)
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            month.add(java.util.Calendar.MONTH, 1)
            activity.findViewById<CalendarView>(com.cymevik.aRepayment.R.id.aCalendarView)
                .scrollToCalendar(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1, 1)
            activity.supportFragmentManager.beginTransaction()
                .replace(com.cymevik.aRepayment.R.id.calendar_fl, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
            activity.supportFragmentManager.executePendingTransactions()
            waitUntil { vm.billGroupCache.containsKey(DateUtil.getFirstDayOfMonthMillis(month.timeInMillis)) }
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(crash)

        // back: the calendar shows again
        assertTrue(activity.supportFragmentManager.popBackStackImmediate())
        assertTrue(fragment.view != null)
    }

    @Test
    fun anEventAfterTheCalendarCameBackFromTheBackStackIsHandledOnce() {
        val activity = Robolectric.buildActivity(MainCalendarActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val fragment = fragments.fragments.single() as MainCalendarFragment
        fragments.beginTransaction()
            .replace(com.cymevik.aRepayment.R.id.calendar_fl, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        assertTrue(fragments.popBackStackImmediate())
        shadowOf(Looper.getMainLooper()).idle()

        // the end of the repay-plan guide selects today: once
        val vm = unnamed.ViewModelResolver.getViewModel(fragment, CalendarVM::class, null, null)
        var selects = 0
        vm.event.observeForever { if (it is CalendarVM.CalendarAction.CalendarSelect) selects++ }
        selects = 0
        unnamed.EventBus.sendEvent("com.cymevik.aRepayment.loanPlanGuideFinish")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, selects)
    }
}
