package com.cymevik.aRepayment.ui.main.fragment

import com.cymevik.aRepayment.ui.lifeBill
import com.cymevik.aRepayment.ui.loan
import com.cymevik.aRepayment.ui.saveCard
import com.cymevik.repayment.usercenter.signIn
import com.cymevik.repayment.usercenter.signOut
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AccountHelper
import unnamed.DateUtil
import unnamed.UrlConfig
import java.math.BigDecimal

/**
 * The bill calendar: a month's cards and their bills come from the bill-account API of the
 * local backend (CardDataFetcher on ApiClient), worked out from the cards the user saved; the example
 * cards come from its cache path; the day texts shorten large amounts to 万.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarMonthDataTest {

    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
    }

    @After
    fun tearDown() {
        if (AccountHelper.isLoggedIn()) signOut()
    }

    private val today = DateUtil.getStartOfDay(System.currentTimeMillis())
    private val now = Calendar.getInstance()
    private val monthStart = CalendarVM.getMonthStartMillis(now.get(Calendar.YEAR), now.get(Calendar.MONTH))
    private val monthEnd = DateUtil.getLastMillisOfMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH))

    @Test
    fun theMonthsCardsAreTheUsersWithTheBillsDueInIt() {
        signIn()
        val loan = saveCard(loan("京东金条", "1200.50", 12, today))
        // a life bill first due next month has no bill in this one
        saveCard(lifeBill(5, "88", monthEnd + 1))
        val path = "/converge-bill-account-api/api/card/month"

        val result = runBlocking { CardDataFetcher(monthStart, monthEnd, false)() }

        assertTrue(result.isSuccess)
        val card = result.data.single()
        assertEquals(loan, card.cardId)
        assertEquals("贷款", card.showBillName)
        val bill = card.billList!!.single()
        assertEquals(today.toString(), bill.paymentDueDate)
        assertEquals(BigDecimal("1200.50"), bill.leftRepayMoney)
        val sent = backend.received(path).single().bodyText()
        assertTrue(sent, sent.contains("\"startTime\":\"$monthStart\"") && sent.contains("\"endTime\":\"$monthEnd\""))
    }

    @Test
    fun theExampleCardsComeFromTheCachePath() {
        val result = runBlocking { CardDataFetcher(monthStart, monthEnd, true)() }

        // the example loans are due from today on
        assertTrue(result.data.any { card -> card.billList!!.any { it.paymentDueDate == today.toString() } })
        assertTrue(backend.received("/converge-bill-account-api/api/card/month").isEmpty())
    }

    @Test
    fun withoutASessionTheMonthIsRefused() {
        val result = runBlocking { CardDataFetcher(monthStart, monthEnd, false)() }

        assertFalse(result.isSuccess)
        assertEquals("登录已失效，请重新登录", result.message)
    }

    @Test
    fun dayAmountsFromTenThousandUpAreShownIn万() {
        assertEquals("9,999.50", AmountFormatter(BigDecimal("9999.50")))
        assertEquals("1万", AmountFormatter(BigDecimal("10000")))
        assertEquals("1.2万", AmountFormatter(BigDecimal("12000")))
        assertEquals("1.23万", AmountFormatter(BigDecimal("12345")))
    }
}
