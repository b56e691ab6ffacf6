package com.cymevik.aRepayment.ui.addbill

import com.cymevik.aRepayment.ui.addbill.vm.AddLifeRemindVM
import java.math.BigDecimal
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
import unnamed.LifeCardReqVo
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The life-bill reminder: saved to the backend through its VM, and its form checks. */
@RunWith(RobolectricTestRunner::class)
class AddLifeRemindVMTest {

    private lateinit var backend: LocalBackend
    private val save = "/converge-bill-account-api/api/card/save"
    private val detail = "/converge-bill-account-api/api/card/info"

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
    fun aFilledFormIsSavedAsALifeCard() {
        val vm = AddLifeRemindVM()
        vm.updateCardVo { copy(loanType = 8, cardName = "房租", repayDate = "1767225600000", remindType = 1) }
        vm.parseDecimal("2500.5") { amount -> vm.updateCardVo { copy(loanAmount = amount) } }
        vm.saveClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功！" }
        val body = backend.received(save).single().bodyText()
        assertTrue(body, body.contains("\"cardType\":3"))
        assertTrue(body, body.contains("\"lifeCardReqVo\":{\"loanType\":8,\"cardName\":\"房租\",\"loanAmount\":2500.5"))
        assertEquals("房租", vm.getCardTitle())
    }

    @Test
    fun aFormWithoutRemindCycleIsNotSentAndADetailFillsTheForm() {
        val vm = AddLifeRemindVM()
        vm.updateCardVo { copy(repayDate = "1767225600000") }
        vm.saveClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请选择提醒周期" }
        assertTrue(backend.received(save).isEmpty())

        val cardId = saveCard(CardBillSaveReqVo(null, 3, lifeCardReqVo = LifeCardReqVo(loanType = 5, cardName = "电费",
            loanAmount = BigDecimal(88), repayDate = "1767225600000", remindType = 2, remark = "家里")))
        vm.loadCardDetail(cardId, null)
        waitUntil { !vm.uiState.value.loading && vm.uiState.value.lifeCardReqVo.remark == "家里" }
        assertTrue(vm.uiState.value.hasCardId)
        assertEquals(BigDecimal(88), vm.uiState.value.lifeCardReqVo.loanAmount)
        assertTrue(backend.received(detail).single().bodyText().contains("\"cardId\":$cardId"))
    }
}
