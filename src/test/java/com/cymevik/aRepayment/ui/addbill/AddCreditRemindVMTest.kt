package com.cymevik.aRepayment.ui.addbill

import android.os.Bundle
import com.cymevik.aRepayment.ui.addbill.vm.AddCreditRemindVM
import java.math.BigDecimal
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.CardBillSaveReqVo
import unnamed.CreditCardReqVo
import unnamed.EventBus
import unnamed.EventObserver
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The credit-card reminder: saved to the backend through its VM, and its form checks. */
@RunWith(RobolectricTestRunner::class)
class AddCreditRemindVMTest {

    private lateinit var backend: LocalBackend
    private val save = "/converge-bill-account-api/api/card/save"
    private val detail = "/converge-bill-account-api/api/card/info"
    private val events = mutableListOf<String>()
    private val observer = object : EventObserver {
        override fun events() = arrayOf("com.cymevik.aRepayment.billUpdateSuccess", "com.cymevik.aRepayment.newBillAddSuccess")
        override fun onEvent(event: String, eventArgs: Bundle) {
            events.add(event)
        }
    }

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        ToastUtil.reset()
        EventBus.register(observer)
        signIn()
    }

    @After
    fun tearDown() {
        EventBus.unregister(observer)
        signOut()
        ToastUtil.reset()
    }

    private fun AddCreditRemindVM.fill(cardNo: String) = updateCardVo {
        copy(houseHolder = "张三", cardNo = cardNo, bankName = "招商银行", billDay = 5, paymentDueDay = 23,
            paymentType = 1, creditLimit = BigDecimal(50000))
    }

    @Test
    fun aNewCardIsSavedAndAnnouncedAsAdded() {
        val vm = AddCreditRemindVM()
        vm.fill("6688")
        vm.saveClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功！" && events.isNotEmpty() }
        val body = backend.received(save).single().bodyText()
        assertTrue(body, body.contains("\"cardType\":1"))
        assertTrue(body, body.contains("\"creditCardReqVo\":{\"houseHolder\":\"张三\",\"cardNo\":\"6688\",\"bankName\":\"招商银行\",\"billDay\":5"))
        assertEquals(listOf("com.cymevik.aRepayment.newBillAddSuccess"), events)
        // the backend keeps it for the user
        assertEquals("6688", cardOf(1, 1).cardNo)
    }

    @Test
    fun aWrongCardTailIsRefusedAndAnEditedCardIsAnnouncedAsUpdated() {
        val vm = AddCreditRemindVM()
        vm.fill("668")
        vm.saveClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入正确的卡号后四位数" }
        assertTrue(backend.received(save).isEmpty())

        val cardId = saveCard(CardBillSaveReqVo(null, 1, CreditCardReqVo(houseHolder = "李四", cardNo = "1234", bankName = "工商银行",
            billDay = 8, paymentDueDay = 20, paymentType = 1, creditLimit = BigDecimal(20000))))
        vm.loadCardDetail(cardId, null)
        waitUntil { !vm.uiState.value.loading }
        assertEquals("1234", vm.uiState.value.creditCardReqVo.cardNo)
        vm.updateCardVo { copy(paymentDueDay = 25) }
        vm.saveClick()
        waitUntil { events.isNotEmpty() }
        assertTrue(backend.received(save).last().bodyText().contains("\"cardId\":\"$cardId\""))
        assertEquals(listOf("com.cymevik.aRepayment.billUpdateSuccess"), events)
        assertEquals(25, cardOf(cardId, 1).paymentDueDay)
    }
}
