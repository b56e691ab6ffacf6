package com.cymevik.aRepayment.ui.carddetail

import android.os.Looper
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.deleteCard
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.math.BigDecimal
import java.util.Calendar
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
import unnamed.CreditCardBillInfo
import unnamed.DateUtil
import unnamed.LoanOrLifeCardBillInfo
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The card detail: the card and its bills come from the backend, worked out from the saved card; a bill opens its transactions. */
@RunWith(RobolectricTestRunner::class)
class CardDetailVMTest {

    private lateinit var backend: LocalBackend
    private val api = "/converge-bill-account-api/api/"
    private val today = DateUtil.getStartOfDay(System.currentTimeMillis())

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
        signIn()
    }

    @After
    fun tearDown() {
        signOut()
        ToastUtil.reset()
    }

    @Test
    fun aCreditCardShowsItsIssuedBillAndABillOpensItsTransactionsOnce() {
        // issued today, due in 20 days
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val cardId = saveCard(creditCard("招商银行", day, 20, "1200.50", cardNo = "1234"))
        val vm = CardDetailVM()
        vm.loadData(cardId, 1, null, false)
        waitUntil { !vm.uiState.value.loading }
        val state = vm.uiState.value
        assertEquals("招商信用卡 1234", state.title)
        val bill = state.billGroupData.single().billInfo as CreditCardBillInfo
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, bill.month)
        assertEquals("¥1,200.50", state.latestBillInfo!!.formatAmount())
        assertTrue(backend.received(api + "card/detail").single().bodyText().contains("\"cardId\":$cardId"))

        // a card added by hand has no transactions; they are asked for once
        vm.expand(0)
        waitUntil { vm.uiState.value.billGroupData[0].transList != null }
        assertTrue(vm.uiState.value.billGroupData[0].transList!!.isEmpty())
        assertTrue(backend.received(api + "bill/trans").single().bodyText().contains("\"billId\":${bill.getBillId()}"))
        vm.expand(0)
        vm.expand(0)
        waitUntil { vm.uiState.value.billGroupData[0].expand }
        assertEquals(1, backend.received(api + "bill/trans").size)
    }

    @Test
    fun aLoanBillMustBeRepaidInOrder() {
        val cardId = saveCard(loan("借呗", "500", 12, today, loanType = 2))
        val vm = CardDetailVM()
        vm.loadData(cardId, 2, null, false)
        waitUntil { !vm.uiState.value.loading && vm.uiState.value.cardVo != null }
        val bills = vm.uiState.value.billGroupData.map { it.billInfo as LoanOrLifeCardBillInfo }
        assertEquals(12, bills.size)
        assertEquals("500", bills[0].netAmount!!.toPlainString())

        vm.onBillRepayClick(bills[1])
        waitUntil { ShadowToast.getTextOfLatestToast() == "请按顺序还款" }
        assertEquals(CardDetailVM.DialogType.NoneDialog, vm.uiState.value.dialogType)

        vm.onBillRepayClick(bills[0])
        val dialog = vm.uiState.value.dialogType as CardDetailVM.DialogType.RepayDialog
        assertEquals(bills[0].getBillId(), dialog.newCardVo.myCardBillRespVo!!.billId)
    }

    @Test
    fun aNewBillAmountIsKeptAndClosesTheDialog() {
        val vm = CardDetailVM()
        val card = cardOf(saveCard(loan("借呗", "500", 12, today)), 2)
        vm.showDialog(CardDetailVM.DialogType.SetBillDialogType(card))
        vm.updateBillMoney(2, MyCardBillVo(), BigDecimal("88.50"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "参数错误，请稍后重试" }
        assertTrue(backend.received(api + "bill/update").isEmpty())
        ToastUtil.reset()

        vm.updateBillMoney(2, card.myCardBillRespVo!!, BigDecimal("88.50"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertEquals(CardDetailVM.DialogType.NoneDialog, vm.uiState.value.dialogType)
        assertEquals(BigDecimal("88.50"), cardOf(card.cardId!!, 2).myCardBillRespVo!!.billMoney)
    }

    @Test
    fun aDeletedCardTakesThePageBack() {
        val cardId = saveCard(loan("借呗", "500", 12, today))
        deleteCard(cardId, 2)
        val vm = CardDetailVM()
        vm.loadData(cardId, 2, null, false)
        waitUntil { vm.eventLiveData.value == CardDetailVM.Event.LoadFinished }
        assertTrue(backend.received(api + "bill/list").isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals("该卡片已删除！", ShadowToast.getTextOfLatestToast())
    }
}
