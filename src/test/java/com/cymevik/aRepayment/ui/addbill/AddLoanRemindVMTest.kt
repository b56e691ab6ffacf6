package com.cymevik.aRepayment.ui.addbill

import android.os.Bundle
import com.cymevik.aRepayment.ui.addbill.vm.AddLoanRemindVM
import java.math.BigDecimal
import com.cymevik.aRepayment.ui.cardOf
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
import unnamed.EventBus
import unnamed.EventObserver
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The loan reminder: a house loan saved to the backend through its VM, and the loan form's rules. */
@RunWith(RobolectricTestRunner::class)
class AddLoanRemindVMTest {

    private lateinit var backend: LocalBackend
    private val save = "/converge-bill-account-api/api/card/save"
    private val added = mutableListOf<Bundle>()
    private val observer = object : EventObserver {
        override fun events() = arrayOf("com.cymevik.aRepayment.newBillAddSuccess")
        override fun onEvent(event: String, eventArgs: Bundle) {
            added.add(eventArgs)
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

    @Test
    fun aHouseLoanIsSavedAndTheNewCardAnnounced() {
        val vm = AddLoanRemindVM()
        vm.requestFrom = 2
        vm.setStep(2)
        vm.updateState { copy(monthlyAmount = BigDecimal("4321.5"), exceed = 240) }
        vm.saveClick()
        waitUntil { added.isNotEmpty() }
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast())
        val body = backend.received(save).single().bodyText()
        assertTrue(body, body.contains("\"cardType\":2"))
        assertTrue(body, body.contains("\"loanCardReqVo\":{\"loanType\":2,\"repayType\":1,\"monthlyAmount\":4321.5,\"exceed\":240,\"repayPeriod\":360"))
        // the new card's id, kept by the backend with its 240 periods
        assertEquals(240, cardOf(added.single().getLong("cardId"), 2).exceed)
        assertEquals(2, added.single().getInt("requestFrom"))
    }

    @Test
    fun aConsumerLoanNeedsItsAmountAndAtMost360Periods() {
        val vm = AddLoanRemindVM()
        vm.saveClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "贷款金额不能为空" }
        vm.updateState { copy(totalRepayAmount = BigDecimal(12000), monthlyAmount = BigDecimal(1100), exceed = 361) }
        vm.saveClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "总期数不能大于360期，请修改后重新保存" }
        assertTrue(backend.received(save).isEmpty())
        assertEquals("贷款", vm.uiState.value.loanDetail)
    }
}
