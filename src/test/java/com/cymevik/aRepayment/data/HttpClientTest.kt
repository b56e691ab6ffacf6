package com.cymevik.aRepayment.data

import androidx.test.core.app.ApplicationProvider
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DelegatingHttpRequest
import unnamed.HttpConfig
import unnamed.HttpRequestException
import unnamed.UrlConfig
import java.io.File

/** The shared HTTP client (DelegatingHttpRequest over OkHttpManager) against the local backend. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var backend: LocalBackend
    private val http get() = DelegatingHttpRequest.getSharedInstance()

    @Before
    fun start() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, emptyList())
    }

    @Test
    fun jsonPostedIsAnsweredBackAndHeadersAndParamsGoOut() {
        val url = UrlConfig.apiV1Url + "bill/save"
        assertEquals("{\"bill\":1}", http.postJson(url, "{\"bill\":1}", mapOf("Minor-Version" to "1")))
        val sent = backend.received("/v1/bill/save").single()
        assertEquals("POST", sent.method)
        assertEquals("1", sent.header("Minor-Version"))
        assertTrue(sent.header("Content-Type")!!.startsWith("application/json"))
        // what was stored before is what a GET of that path answers, with the params in the query
        assertEquals("{\"bill\":1}", http.getText(url, mapOf("id" to "7"), emptyMap()))
        assertEquals("id=7", backend.received("/v1/bill/save").last().query)
    }

    @Test
    fun anUnsuccessfulAnswerFailsTheTextCallsButNotTheResponseCalls() {
        val url = UrlConfig.apiV1Url + "cards"
        backend.answer("/v1/cards", 503, "{\"code\":1}")
        try {
            http.get(url, emptyMap())
            fail("a 503 must not read as text")
        } catch (e: HttpRequestException) {
            assertTrue(e.message!!.contains("503"))
        }
        http.getResponse(url, emptyMap(), emptyMap()).use {
            assertEquals(503, it.code())
            assertEquals("{\"code\":1}", it.body()!!.string())
        }
    }
}
