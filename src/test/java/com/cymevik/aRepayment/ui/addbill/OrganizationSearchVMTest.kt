package com.cymevik.aRepayment.ui.addbill

import com.cymevik.aRepayment.ui.addbill.vm.OrganizationSearchVM
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The bank / lender picker: the A–Z list from the backend, its groups, and the search. */
@RunWith(RobolectricTestRunner::class)
class OrganizationSearchVMTest {

    private lateinit var backend: LocalBackend
    private val list = "/converge-bill-account-api/api/organization/list"

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
    }

    @Test
    fun banksAreGroupedByPinyinLetterAndSearched() {
        val vm = OrganizationSearchVM()
        vm.loadData(1)
        waitUntil { !vm.state.value.loading }
        val items = vm.state.value.items
        // the operator's banks (stubs/localbackend/operator.json): 工商 光大 广发, 建设 交通, 农业, 其他, 招商 中国 中信
        assertEquals("GGGJJNQZZZ".toList(), items.map { it.letter })
        assertEquals(listOf(true, false, false, true, false, true, true, true, false, false), items.map { it.isFirstInGroup })
        assertEquals(listOf(false, false, true, false, true, true, true, false, false, true), items.map { it.isLastInGroup })
        assertEquals("其他", vm.state.value.selected?.name)
        assertEquals("银行", vm.state.value.title)
        assertEquals("选择发卡银行页", vm.pageTitle)
        assertTrue(backend.received(list).single().bodyText().contains("\"body\":{\"type\":1}"))

        vm.search("商银")
        waitUntil { vm.state.value.searchResults.isNotEmpty() }
        assertEquals(listOf("工商银行", "招商银行"), vm.state.value.searchResults.map { it.name })
    }
}
