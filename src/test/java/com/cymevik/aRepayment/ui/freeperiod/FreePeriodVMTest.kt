package com.cymevik.aRepayment.ui.freeperiod

import com.cymevik.aRepayment.ui.creditCard
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.util.Calendar
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ToastUtil
import unnamed.UrlConfig
import com.cymevik.aRepayment.ui.waitUntil

/** The interest-free-period advisor: the cards with the longest period today come first. */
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
        signIn()
        try {
            // bills issued today: a purchase today is repaid on the repay day, 30, 50, 20 and 50 days on
            val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val ids = listOf("招商银行" to 30, "中信银行" to 50, "广发银行" to 20, "交通银行" to 50)
                .map { (bank, days) -> saveCard(creditCard(bank, today, days)) }
            saveCard(loan("借呗", "500", 12, System.currentTimeMillis()))
            val vm = FreePeriodVM()
            vm.loadData()
            waitUntil { !vm.uiState.value.isRefreshing }
            assertEquals(listOf(ids[1], ids[3]), vm.uiState.value.topCreditList.map { it.cardId })
            assertEquals(listOf(ids[0], ids[2]), vm.uiState.value.creditList.map { it.cardId })
            assertEquals(listOf(30, 20), vm.uiState.value.creditList.map { it.freeDays })
        } finally {
            signOut()
        }
    }

    @Test
    fun withoutASessionTheServersMessageShowsAndTheRefreshEnds() {
        val vm = FreePeriodVM()
        vm.loadData()
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        assertFalse(vm.uiState.value.isRefreshing)
    }
}
