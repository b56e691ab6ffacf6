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

/** The add-bill home: the bill kinds from the backend, sorted, without the import entries. */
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
        val vm = AddBillHomeVM()
        vm.loadData()
        waitUntil { !vm.uiState.value.loading }
        // the operator's kinds (stubs/localbackend/operator.json) but its online-banking import
        val groups = vm.uiState.value.billHomeVoList.single().groups!!
        assertEquals(listOf("信用卡", "生活缴费", "保险"), groups.map { it.title })
        assertEquals(listOf("电费", "水费", "燃气费", "房租"), groups[1].records!!.map { it.name })
        assertTrue(backend.received(list).single().bodyText().contains("\"header\""))

        vm.navigateToAddBill(BillRecord(id = "5"), null)
        waitUntil { ShadowToast.getTextOfLatestToast() == "未知的类型，请稍后重试" }
        assertEquals(null, vm.eventLiveData.value)
    }
}
