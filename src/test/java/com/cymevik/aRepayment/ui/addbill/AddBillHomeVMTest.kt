package com.cymevik.aRepayment.ui.addbill

import com.cymevik.aRepayment.ui.addbill.vm.AddBillHomeVM
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.BillRecord
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** J22, the add-bill home: the bill kinds from the backend, sorted, without the import entries. */
@RunWith(RobolectricTestRunner::class)
class AddBillHomeVMTest {

    private lateinit var backend: LocalBackend
    private val list = "/converge-bill-account-api/api/bill/home/list"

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
    fun theBillKindsAreShownSortedWithoutImportEntries() {
        backend.answer(list, 200, """{"success":true,"data":[
            {"sortOrder":2,"groups":[{"title":"生活","sortOrder":1,"records":[{"id":"5","name":"电费","sortOrder":2},{"id":"9","name":"其他","sortOrder":1}]}]},
            {"sortOrder":1,"groups":[{"title":"网银导入","sortOrder":1,"records":[]},{"title":"信用卡","sortOrder":0,"records":[{"id":"-1","name":"手动添加","sortOrder":0}]}]}]}""")
        val vm = AddBillHomeVM()
        vm.loadData()
        waitUntil { !vm.uiState.value.loading }
        val sections = vm.uiState.value.billHomeVoList
        assertEquals(listOf("信用卡"), sections[0].groups!!.map { it.title })
        assertEquals(listOf("其他", "电费"), sections[1].groups!!.single().records!!.map { it.name })
        assertTrue(backend.received(list).single().bodyText().contains("\"header\""))

        vm.navigateToAddBill(BillRecord(id = "5"), null)
        waitUntil { ShadowToast.getTextOfLatestToast() == "未知的类型，请稍后重试" }
        assertEquals(null, vm.eventLiveData.value)
    }
}
