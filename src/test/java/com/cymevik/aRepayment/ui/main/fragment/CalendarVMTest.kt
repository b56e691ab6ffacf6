package com.cymevik.aRepayment.ui.main.fragment

import android.os.Looper
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.math.BigDecimal
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CalendarBillGroup
import unnamed.AccountHelper
import unnamed.DateUtil
import unnamed.ToastUtil
import unnamed.TypedColor
import unnamed.UrlConfig
import java.util.Calendar


/**
 * The bill calendar's view model: the month's bills from the local backend become day groups
 * with the texts and colours the calendar draws (due and unpaid: 未还, past and unpaid: 逾期, all
 * repaid: 已结清); its amount dialog changes the bill it was opened on.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarVMTest {

    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
    }

    @After
    fun tearDown() {
        if (AccountHelper.isLoggedIn()) signOut()
        ToastUtil.reset()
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

    @Test
    fun signedOutTodaysExampleBillsShowWhatIsLeftToPay() {
        val today = DateUtil.getStartOfDay(System.currentTimeMillis())
        val path = "/converge-bill-account-api/api/card/month/cache"
        val vm = CalendarVM()

        vm.loadData()
        waitUntil { vm.uiState.value.billGroupList.any { it.time == today && it.billList.isNotEmpty() } }

        val state = vm.uiState.value
        assertTrue(state.isDemoCard)
        // the example loans fall due from today on
        val group = state.billGroupList.single { it.time == today }
        assertTrue(group.billList.map { it.cardVo.name }.containsAll(listOf("公积金房贷", "借呗")))
        val left = group.billList.filter { it.isRepayBill }.sumOf { it.billVo.leftRepayMoney!! }
        assertEquals("未还" + AmountFormatter(left), group.calendarItemData!!.leftRepayText)
        assertEquals(TypedColor.REPAY_DAY_COLOR, group.calendarItemData!!.typedColor)
        // this month and the next are asked for, both from the example cards
        waitUntil { backend.received(path).size == 2 }
    }

    @Test
    fun aPastMonthsBillSetHigherThanWhatWasRepaidIsOverdue() {
        signIn()
        val first = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val year = first.get(Calendar.YEAR)
        val month = first.get(Calendar.MONTH) + 1
        val day5 = CalendarVM.getMonthStartMillis(year, month - 1) + 4 * 86_400_000L
        val day9 = day5 + 4 * 86_400_000L
        // loans whose first instalments fell due before they were added: taken as repaid
        saveCard(loan("京东金条", "150", 12, day5))
        saveCard(loan("借呗", "80", 12, day9))
        val vm = CalendarVM()
        var days: Map<Long, CalendarBillGroup> = emptyMap()
        vm.onCalendarChanged = { days = it }
        vm.loadMonthData(year, month, false)
        waitUntil { days.isNotEmpty() }
        assertEquals("已结清", days.getValue(day5).calendarItemData!!.hasRepayText)

        // the amount dialog's save on day 5's bill: 200 where 150 was repaid
        val item = days.getValue(day5).billList.single()
        vm.saveBillAmount(item.cardType, item.billVo, BigDecimal("200"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        days = emptyMap()
        vm.loadMonthData(year, month, false)
        waitUntil { days.isNotEmpty() }

        val overdue = days.getValue(day5).calendarItemData!!
        assertEquals(TypedColor.OVERDUE_DAY_COLOR, overdue.typedColor)
        assertEquals("逾期50.00", overdue.overdueText)
        assertEquals("已还150.00", overdue.hasRepayText)
        val settled = days.getValue(day9).calendarItemData!!
        assertEquals(TypedColor.REPAY_DAY_COLOR, settled.typedColor)
        assertEquals("已结清", settled.hasRepayText)
        // every day of the month has a group, the ones without bills empty
        assertEquals(first.getActualMaximum(Calendar.DAY_OF_MONTH), days.size)
        assertTrue(days.getValue(day5 + 86_400_000L).billList.isEmpty())
    }
}
