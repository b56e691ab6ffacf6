package com.cymevik.aRepayment.ui.cardmanagement

import com.cymevik.aRepayment.ui.cardmanagement.vm.DeletedCreditCardVM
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

/** J29, the deleted credit cards: their list from the backend, and bringing one back. */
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
        // answers are given in order: the list with the card, then (after the restore) without it
        backend.answer(list, 200, """{"success":true,"data":[{"cardId":12,"bankName":"招商银行","cardTitle":"招商信用卡","cardTail":"8888"}]}""")
        backend.answer(list, 200, """{"success":true,"data":[]}""")
        val vm = DeletedCreditCardVM()
        vm.loadData()
        waitUntil { !vm.uiState.value.loading }
        val card = vm.uiState.value.deletedCardList.single()
        assertEquals(CreditCardVo(12, "招商银行", "招商信用卡", null, "8888"), card)

        backend.answer(restore, 200, """{"success":true}""")
        vm.showDialog(DeletedCreditCardVM.DialogType.RestoreCardDialog(card))
        vm.confirmRestoreCard(card)
        waitUntil { vm.uiState.value.deletedCardList.isEmpty() }
        assertTrue(backend.received(restore).single().bodyText().contains("\"cardId\":12"))
        assertEquals(DeletedCreditCardVM.DialogType.DismissDialog, vm.uiState.value.dialogType)
        assertEquals(2, backend.received(list).size)
    }

    @Test
    fun aCardWithoutIdIsNotSentAndARefusedLoadKeepsLoading() {
        backend.answer(list, 200, """{"success":false,"message":"服务繁忙"}""")
        val vm = DeletedCreditCardVM()
        vm.confirmRestoreCard(CreditCardVo(cardTitle = "无卡号"))
        vm.loadData()
        waitUntil { ShadowToast.getTextOfLatestToast() == "服务繁忙" }
        assertTrue(backend.received(restore).isEmpty())
        assertTrue(vm.uiState.value.loading)
    }
}
