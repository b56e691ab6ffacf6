package com.cymevik.aRepayment.ui.cardmanagement

import android.os.Bundle
import android.os.Looper
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.cardmanagement.vm.CardManagementVM
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.util.Calendar
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.EventBus
import unnamed.EventObserver
import unnamed.ToastUtil
import unnamed.UrlConfig

/**
 * The card-management tab: its view model's dialogs, and the repay dialogs' updates against
 * the local backend (BillRepository on the bill-account host).
 */
@RunWith(RobolectricTestRunner::class)
class CardManagementVMTest {

    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
    }

    // ToastUtil keeps its queue in a static; a queue left running would hold the next test's toasts.
    @After
    fun tearDown() {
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
    fun aWebCardOpensItsDetailInsteadOfADialog() {
        val vm = CardManagementVM()
        vm.showDialog(CardManagementVM.DialogType.RepayDialog(NewCardVo(cardId = 7, cardType = 4)))
        waitUntil { vm.eventLiveData.value is CardManagementVM.Event.NavCardDetail }
        assertEquals(CardManagementVM.DialogType.NoDialog, vm.stateFlow.value.dialogType)

        val credit = NewCardVo(cardId = 8, cardType = 1, name = "招商")
        vm.showDialog(CardManagementVM.DialogType.RepayDialog(credit))
        assertEquals(CardManagementVM.DialogType.RepayDialog(credit), vm.stateFlow.value.dialogType)
        assertEquals("招商信用卡", credit.showBillName)
    }

    @Test
    fun aLoanShowsItsLogoAddressOrElseItsLoanIcon() {
        assertEquals("https://img.example/jb.png", NewCardVo(cardType = 2, loanType = 1, logo = "https://img.example/jb.png").showLogo)
        assertEquals(R.drawable.ic_add_bill_car, NewCardVo(cardType = 2, loanType = 3).showLogo)
    }

    @Test
    fun repayingInFullMarksTheBillRepaidThenClosesTheDialog() {
        val updated = mutableListOf<String>()
        EventBus.register(object : EventObserver {
            override fun events() = arrayOf("com.cymevik.aRepayment.billUpdateSuccess")
            override fun group() = ""
            override fun onEvent(event: String, args: Bundle) {
                updated += event
            }
        })
        signIn()
        try {
            val path = "/converge-bill-account-api/api/bill/update"
            val card = cardOf(saveCard(creditCard("招商银行", Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 20, "500")), 1)
            val bill = card.myCardBillRespVo!!
            assertFalse(bill.isRepaid)
            val vm = CardManagementVM()
            vm.showDialog(CardManagementVM.DialogType.RepayDialog(card))

            vm.saveRepayAll(1, bill)
            waitUntil { vm.stateFlow.value.dialogType == CardManagementVM.DialogType.NoDialog }
            val sent = backend.received(path).single().bodyText()
            assertTrue(sent, sent.contains("\"billId\":${bill.billId}") && sent.contains("\"repayFinishFlag\":1"))
            assertEquals("恭喜您！已还清本期账单", ShadowToast.getTextOfLatestToast())
            waitUntil { updated.isNotEmpty() }
            assertTrue(cardOf(card.cardId!!, 1).myCardBillRespVo!!.isRepaid)
        } finally {
            signOut()
        }
    }

    @Test
    fun aRefusedUpdateShowsTheServersMessageAndKeepsTheDialog() {
        signIn()
        try {
            val path = "/converge-bill-account-api/api/bill/update"
            val vm = CardManagementVM()
            val card = NewCardVo(cardId = 8, cardType = 1)
            vm.showDialog(CardManagementVM.DialogType.PartRepayDialog(card))

            // a bill the user has not
            vm.savePartRepay(1, MyCardBillVo(billId = 32), "100.50")
            waitUntil { ShadowToast.getTextOfLatestToast() == "账单不存在" }
            assertTrue(backend.received(path).single().bodyText().contains("\"repayAmount\":100.50"))
            assertEquals(CardManagementVM.DialogType.PartRepayDialog(card), vm.stateFlow.value.dialogType)
        } finally {
            signOut()
        }
    }
}
