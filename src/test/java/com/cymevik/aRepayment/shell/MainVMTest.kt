package com.cymevik.aRepayment.shell

import android.os.Looper
import com.cymevik.aRepayment.core.web.api.model.response.MainCardBillVo
import com.cymevik.aRepayment.ui.main.MainVM
import com.cymevik.aRepayment.ui.main.fragment.CalendarBillItem
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ToastUtil
import unnamed.UrlConfig

/** The home screen's view model: the bill the home screen holds goes once the bill is saved at the backend. */
@RunWith(RobolectricTestRunner::class)
class MainVMTest {

    @After
    fun tearDown() {
        ToastUtil.reset()
    }

    @Test
    fun aSavedBillLeavesTheHomeScreensSelection() {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        val path = "/converge-bill-account-api/api/bill/update"
        signIn()
        try {
            val card = cardOf(saveCard(creditCard("招商银行", 5, 20, "300")), 1)
            val bill = MainCardBillVo(billId = card.myCardBillRespVo!!.billId, bankAccountId = card.cardId)
            val item = CalendarBillItem(card, false, bill, 1, System.currentTimeMillis())
            val vm = MainVM()

            vm.selectBill(item)
            assertEquals(item, vm.state.value.billItem)
            vm.saveRepayAll(1, bill)
            val end = System.currentTimeMillis() + 10_000
            while (vm.state.value.billItem != null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(null, vm.state.value.billItem)
            assertTrue(backend.received(path).single().bodyText().contains("\"billId\":${bill.billId}"))
        } finally {
            signOut()
        }
    }
}
