package com.cymevik.aRepayment.ui.freeperiod

import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** J31, the interest-free-period advisor: the cards with the longest period today come first. */
@RunWith(RobolectricTestRunner::class)
class FreePeriodVMTest {

    private lateinit var backend: LocalBackend
    private val path = "/converge-bill-account-api/api/credit/freePeriod/list"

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
    fun theCardsWithTheMostFreeDaysFormTheTopGroup() {
        backend.answer(path, 200, """{"success":true,"data":[
            {"cardId":1,"name":"招商","freeDays":30},{"cardId":2,"name":"中信","freeDays":50},
            {"cardId":3,"name":"广发","freeDays":20},{"cardId":4,"name":"交通","freeDays":50}]}""")
        val vm = FreePeriodVM()
        vm.loadData()
        waitUntil { !vm.uiState.value.isRefreshing }
        assertEquals(listOf(2L, 4L), vm.uiState.value.topCreditList.map { it.cardId })
        assertEquals(listOf(1L, 3L), vm.uiState.value.creditList.map { it.cardId })
        assertTrue(backend.received(path).single().bodyText().contains("\"header\""))
    }

    @Test
    fun aRefusedListShowsTheServersMessageAndKeepsRefreshing() {
        backend.answer(path, 200, """{"success":false,"message":"请稍后再试"}""")
        val vm = FreePeriodVM()
        vm.loadData()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请稍后再试" }
        assertTrue(vm.uiState.value.isRefreshing)
    }
}
