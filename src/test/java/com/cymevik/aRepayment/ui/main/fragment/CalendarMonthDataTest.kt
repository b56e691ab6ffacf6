package com.cymevik.aRepayment.ui.main.fragment

import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UrlConfig
import java.math.BigDecimal

/**
 * J19, the bill calendar: a month's cards and their bills come from the bill-account API of the
 * local backend (CardDataFetcher on ApiClient), the example cards from its cache path; the day
 * texts shorten large amounts to 万.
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

    private val monthCards = """{"success":true,"code":0,"data":[
        {"cardId":8,"cardType":1,"name":"招商","billList":[
          {"billId":31,"paymentDueDate":"1778515200000","billDate":"1777305600000","newBalance":1200.50,"newCharges":1200.50}]}]}"""

    @Test
    fun theMonthsCardsAreAskedForItsTimeRange() {
        val path = "/converge-bill-account-api/api/card/month"
        backend.answer(path, 200, monthCards)

        val result = runBlocking { CardDataFetcher(1777564800000, 1780243199999, false)() }

        assertTrue(result.isSuccess)
        val card = result.data.single()
        assertEquals("招商信用卡", card.showBillName)
        val bill = card.billList!!.single()
        assertEquals("1778515200000", bill.paymentDueDate)
        assertEquals(BigDecimal("1200.50"), bill.leftRepayMoney)
        val sent = backend.received(path).single().bodyText()
        assertTrue(sent, sent.contains("\"startTime\":\"1777564800000\"") && sent.contains("\"endTime\":\"1780243199999\""))
        assertTrue(sent, sent.contains("\"header\""))
    }

    @Test
    fun theExampleCardsComeFromTheCachePath() {
        backend.answer("/converge-bill-account-api/api/card/month/cache", 200, monthCards)

        val result = runBlocking { CardDataFetcher(1777564800000, 1780243199999, true)() }

        assertEquals(8L, result.data.single().cardId)
        assertTrue(backend.received("/converge-bill-account-api/api/card/month").isEmpty())
    }

    @Test
    fun aRefusedMonthIsNotASuccess() {
        backend.answer("/converge-bill-account-api/api/card/month", 200, """{"success":false,"code":1,"message":"请稍后再试"}""")

        val result = runBlocking { CardDataFetcher(0, 1, false)() }

        assertFalse(result.isSuccess)
        assertEquals("请稍后再试", result.message)
    }

    @Test
    fun dayAmountsFromTenThousandUpAreShownIn万() {
        assertEquals("9,999.50", AmountFormatter(BigDecimal("9999.50")))
        assertEquals("1万", AmountFormatter(BigDecimal("10000")))
        assertEquals("1.2万", AmountFormatter(BigDecimal("12000")))
        assertEquals("1.23万", AmountFormatter(BigDecimal("12345")))
    }
}
