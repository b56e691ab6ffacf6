package com.cymevik.aRepayment.ui.main.fragment

import android.os.Looper
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CalendarBillGroup
import unnamed.DateUtil
import unnamed.TypedColor
import unnamed.UrlConfig
import java.util.Calendar


// Passes with them in.
/**
 * J19, the bill calendar's view model: the month's bills from the local backend become day groups
 * with the texts and colours the calendar draws (due and unpaid: 未还, past and unpaid: 逾期, all
 * repaid: 已结清).
 */
@RunWith(RobolectricTestRunner::class)
class CalendarVMTest {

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

    private fun card(vararg bills: String) =
        """{"success":true,"code":0,"data":[{"cardId":8,"cardType":1,"name":"招商","billList":[${bills.joinToString(",")}]}]}"""

    @Test
    fun signedOutTodaysExampleBillShowsWhatIsLeftToPay() {
        val today = DateUtil.getStartOfDay(System.currentTimeMillis())
        val path = "/converge-bill-account-api/api/card/month/cache"
        backend.answer(path, 200, card("""{"billId":31,"paymentDueDate":"$today","newBalance":1200.50,"newCharges":1200.50}"""))
        val vm = CalendarVM()

        vm.loadData()
        waitUntil { vm.uiState.value.billGroupList.any { it.billList.isNotEmpty() } }

        val state = vm.uiState.value
        assertTrue(state.isDemoCard)
        val group = state.billGroupList.single { it.billList.isNotEmpty() }
        assertEquals(today, group.time)
        assertEquals("招商信用卡", group.billList.single().cardVo.showBillName)
        assertEquals("未还1,200.50", group.calendarItemData!!.leftRepayText)
        assertEquals(TypedColor.REPAY_DAY_COLOR, group.calendarItemData!!.typedColor)
        // this month and the next are asked for, both from the example cards
        waitUntil { backend.received(path).size == 2 }
    }

    @Test
    fun aPastMonthMarksUnpaidDaysOverdueAndRepaidDaysSettled() {
        val first = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val year = first.get(Calendar.YEAR)
        val month = first.get(Calendar.MONTH) + 1
        val day5 = CalendarVM.getMonthStartMillis(year, month - 1) + 4 * 86_400_000L
        val day9 = day5 + 4 * 86_400_000L
        backend.answer(
            "/converge-bill-account-api/api/card/month", 200, card(
                """{"billId":31,"paymentDueDate":"$day5","newBalance":100,"newCharges":150}""",
                """{"billId":32,"paymentDueDate":"$day5","newBalance":50,"newCharges":50}""",
                """{"billId":33,"paymentDueDate":"$day9","repaidFlag":1,"newBalance":0,"newCharges":80}"""
            )
        )
        val vm = CalendarVM()
        var days: Map<Long, CalendarBillGroup> = emptyMap()
        vm.onCalendarChanged = { days = it }

        vm.loadMonthData(year, month, false)
        waitUntil { days.isNotEmpty() }

        val overdue = days.getValue(day5).calendarItemData!!
        assertEquals(TypedColor.OVERDUE_DAY_COLOR, overdue.typedColor)
        assertEquals("逾期150.00", overdue.overdueText)
        val settled = days.getValue(day9).calendarItemData!!
        assertEquals(TypedColor.REPAY_DAY_COLOR, settled.typedColor)
        assertEquals("已结清", settled.hasRepayText)
        // every day of the month has a group, the ones without bills empty
        assertEquals(first.getActualMaximum(Calendar.DAY_OF_MONTH), days.size)
        assertTrue(days.getValue(day5 + 86_400_000L).billList.isEmpty())
    }
}
