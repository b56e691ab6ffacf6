package com.cymevik.aRepayment.ui.cardmanagement

import com.cymevik.aRepayment.ui.cardmanagement.vm.DeletedCreditCardVM
import com.cymevik.aRepayment.ui.cardOf
import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.deleteCard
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
import unnamed.CreditCardVo
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The deleted credit cards: their list from the backend, and bringing one back. */
@RunWith(RobolectricTestRunner::class)
class DeletedCreditCardVMTest {

    private lateinit var backend: LocalBackend
    private val list = "/converge-bill-account-api/api/card/deleted/list"
    private val restore = "/converge-bill-account-api/api/card/restore"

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
    fun restoringACardSendsItsIdAndReloadsTheList() {
        signIn()
        try {
            val cardId = saveCard(creditCard("招商银行", 5, 20, cardNo = "8888"))
            deleteCard(cardId, 1)
            val vm = DeletedCreditCardVM()
            vm.loadData()
            waitUntil { !vm.uiState.value.loading }
            val card = vm.uiState.value.deletedCardList.single()
            assertEquals(CreditCardVo(cardId, "招商银行", "招商信用卡", null, "8888"), card)

            vm.showDialog(DeletedCreditCardVM.DialogType.RestoreCardDialog(card))
            vm.confirmRestoreCard(card)
            waitUntil { vm.uiState.value.deletedCardList.isEmpty() }
            assertTrue(backend.received(restore).single().bodyText().contains("\"cardId\":$cardId"))
            assertEquals(DeletedCreditCardVM.DialogType.DismissDialog, vm.uiState.value.dialogType)
            assertEquals(2, backend.received(list).size)
            // the card is the user's again
            assertEquals("8888", cardOf(cardId, 1).cardNo)
        } finally {
            signOut()
        }
    }

    @Test
    fun aCardWithoutIdIsNotSentAndARefusedLoadKeepsLoading() {
        val vm = DeletedCreditCardVM()
        vm.confirmRestoreCard(CreditCardVo(cardTitle = "无卡号"))
        // no session: the backend refuses the list
        vm.loadData()
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        assertTrue(backend.received(restore).isEmpty())
        assertTrue(vm.uiState.value.loading)
    }
}
