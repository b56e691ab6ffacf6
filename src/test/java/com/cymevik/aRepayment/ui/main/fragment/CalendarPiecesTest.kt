package com.cymevik.aRepayment.ui.main.fragment

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.math.BigDecimal
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CalendarBillGroup
import unnamed.DateUtil
import unnamed.ObjectPair
import unnamed.SaveAmountAction
import unnamed.ToastUtil
import unnamed.UrlConfig

/** The calendar's rules that its list and amount dialog rest on. */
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

    @Test
    fun closingTheAmountDialogShowsNoOtherDialog() {
        val vm = CalendarVM()
        CloseAmountDialog("还款备忘录首页", vm)()
        assertNull(vm.uiState.value.calendarDialogType)
    }

    @Test
    fun theAmountDialogsSaveAsksForAnAmountThenSetsTheBills() {
        val backend = LocalBackend.start().apply { reset() }
        UrlConfig.setEnvironment(false, false)
        signIn()
        try {
            val cardId = saveCard(creditCard("招商银行", 1, 20))
            val card = cardOf(cardId, 1)
            val path = "/converge-bill-account-api/api/bill/update"
            val amount = mutableStateOf("" to BigDecimal.ZERO)
            val save = SaveAmountAction(card, "", CardManagementVM(), card.myCardBillRespVo!!, "请输入账单金额", amount)

            save()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("请输入账单金额", ShadowToast.getTextOfLatestToast())
            assertTrue(backend.received(path).isEmpty())

            amount.value = "88" to BigDecimal("88")
            save()
            waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
            val bill = cardOf(cardId, 1).myCardBillRespVo!!
            assertEquals(card.myCardBillRespVo!!.billId, bill.billId)
            assertEquals(BigDecimal("88"), bill.billMoney)
        } finally {
            signOut()
            ToastUtil.reset()
        }
    }
}
