package com.cymevik.aRepayment.ui.main.fragment

import androidx.compose.runtime.mutableStateOf
import java.math.BigDecimal
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CalendarBillGroup
import unnamed.DateUtil
import unnamed.ObjectPair

/** J19 and J20: the calendar's rules that its list and amount dialog rest on. */
@RunWith(RobolectricTestRunner::class)
class CalendarPiecesTest {

    @Test
    fun theAmountFieldKeepsOnlyAnAmountBeingTyped() {
        val state = mutableStateOf(ObjectPair("8", BigDecimal("8")))
        val input = AmountInputHandler(state)

        input("12.5")
        assertEquals(ObjectPair("12.5", BigDecimal("12.5")), state.value)
        // three decimals, a letter and a lone point (no number yet) leave the amount as it was
        for (text in listOf("12.345", "12a", ".")) input(text)
        assertEquals(ObjectPair("12.5", BigDecimal("12.5")), state.value)
        // clearing the field sets zero
        input("")
        assertEquals(ObjectPair("", BigDecimal.ZERO), state.value)
    }

    @Test
    fun scrollingToAnotherDaysGroupSelectsThatDay() = runBlocking {
        val day = 24 * 3600 * 1000L
        val first = DateUtil.getStartOfDay(System.currentTimeMillis())
        val groups = listOf(CalendarBillGroup(time = first), CalendarBillGroup(time = first + day), CalendarBillGroup(time = first + 2 * day))
        val vm = CalendarVM()
        val state = mutableStateOf(CalendarUiState(calendarSelectTime = first + day, billGroupList = groups))
        val selected = mutableListOf<Long>()

        // index 1 is the day already selected, 7 has no group
        SelectedDayBillFlow(MappedBillFlow(flowOf(1, 7, 2, 0), state), state).collect {
            SelectedBillHandler(it, vm)
            selected += it.time
        }

        assertEquals(listOf(first + 2 * day, first), selected)
        assertEquals(first, vm.uiState.value.calendarSelectTime)
    }
}
