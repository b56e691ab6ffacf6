package com.cymevik.aRepayment.ui.carddetail

import android.os.Looper
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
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
import unnamed.CreditCardBillInfo
import unnamed.LoanOrLifeCardBillInfo
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** J27, the card detail: the card and its bills come from the backend, a bill opens its transactions. */
@RunWith(RobolectricTestRunner::class)
class CardDetailVMTest {

    private lateinit var backend: LocalBackend
    private val api = "/converge-bill-account-api/api/"

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
    }

    @After
    fun tearDown() {
        ToastUtil.reset()
    }

    @Test
    fun aCreditCardShowsItsBillsAndABillOpensItsTransactionsOnce() {
        backend.answer(api + "card/detail", 200,
            """{"success":true,"data":{"cardId":5,"cardType":1,"name":"招商","cardNo":"1234"}}""")
        backend.answer(api + "bill/list", 200, """{"success":true,"data":{"id":5,"cardType":1,
            "creditCardBillInfoList":[{"id":51,"month":6,"outcome":1200.50},{"id":52,"month":5,"outcome":300}],
            "loanOrLifeCardBillInfoList":[{"id":90}]}}""")
        backend.answer(api + "bill/trans", 200,
            """{"success":true,"data":[{"money":37.0,"shopName":"干洗店","categoryName":"其他支出"}]}""")
        val vm = CardDetailVM()
        vm.loadData(5, 1, null, false)
        waitUntil { !vm.uiState.value.loading }
        val state = vm.uiState.value
        assertEquals("招商信用卡 1234", state.title)
        // Credit-card bills are shown alone; the loan list is not mixed in.
        assertEquals(listOf(51L, 52L), state.billGroupData.map { it.groupId })
        assertEquals(6, (state.latestBillInfo as CreditCardBillInfo).month)
        assertEquals("¥1,200.50", state.latestBillInfo!!.formatAmount())
        assertTrue(backend.received(api + "card/detail").single().bodyText().contains("\"cardId\":5"))

        vm.expand(0)
        waitUntil { vm.uiState.value.billGroupData[0].transList != null }
        assertEquals("干洗店", vm.uiState.value.billGroupData[0].transList!!.single().shopName)
        assertTrue(backend.received(api + "bill/trans").single().bodyText().contains("\"billId\":51"))
        vm.expand(0)
        vm.expand(0)
        waitUntil { vm.uiState.value.billGroupData[0].expand }
        assertEquals(1, backend.received(api + "bill/trans").size)
    }

    @Test
    fun aLoanBillMustBeRepaidInOrder() {
        backend.answer(api + "card/detail", 200,
            """{"success":true,"data":{"cardId":6,"cardType":2,"loanType":2,"name":"借呗"}}""")
        backend.answer(api + "bill/list", 200, """{"success":true,"data":{"id":6,"cardType":2,
            "loanOrLifeCardBillInfoList":[
              {"id":61,"period":2,"isRepaid":0,"income":100,"outcome":500,"showRepay":true,"canRepay":false},
              {"id":62,"period":1,"isRepaid":0,"outcome":500,"showRepay":true,"canRepay":true}]}}""")
        val vm = CardDetailVM()
        vm.loadData(6, 2, null, false)
        waitUntil { !vm.uiState.value.loading && vm.uiState.value.cardVo != null }
        val bills = vm.uiState.value.billGroupData.map { it.billInfo as LoanOrLifeCardBillInfo }
        assertEquals("400", bills[0].netAmount!!.toPlainString())

        vm.onBillRepayClick(bills[0])
        waitUntil { ShadowToast.getTextOfLatestToast() == "请按顺序还款" }
        assertEquals(CardDetailVM.DialogType.NoneDialog, vm.uiState.value.dialogType)

        vm.onBillRepayClick(bills[1])
        val dialog = vm.uiState.value.dialogType as CardDetailVM.DialogType.RepayDialog
        assertEquals(62L, dialog.newCardVo.myCardBillRespVo!!.billId)
    }

    @Test
    fun aNewBillAmountIsSentAndClosesTheDialog() {
        backend.answer(api + "bill/update", 200, """{"success":true,"code":0}""")
        val vm = CardDetailVM()
        val card = NewCardVo(cardId = 6, cardType = 2)
        vm.showDialog(CardDetailVM.DialogType.SetBillDialogType(card))
        vm.updateBillMoney(0, MyCardBillVo(), BigDecimal("88.50"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "参数错误，请稍后重试" }
        assertTrue(backend.received(api + "bill/update").isEmpty())
        ToastUtil.reset()

        vm.updateBillMoney(0, MyCardBillVo(billId = 61), BigDecimal("88.50"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        val body = backend.received(api + "bill/update").single().bodyText()
        assertTrue(body, body.contains("\"billId\":61") && body.contains("\"billAmount\":88.50"))
        assertEquals(CardDetailVM.DialogType.NoneDialog, vm.uiState.value.dialogType)
    }

    @Test
    fun aDeletedCardTakesThePageBack() {
        backend.answer(api + "card/detail", 200, """{"success":false,"code":999995}""")
        val vm = CardDetailVM()
        vm.loadData(7, 1, null, false)
        waitUntil { vm.eventLiveData.value == CardDetailVM.Event.LoadFinished }
        assertTrue(backend.received(api + "bill/list").isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals("该卡片已删除！", ShadowToast.getTextOfLatestToast())
    }
}
