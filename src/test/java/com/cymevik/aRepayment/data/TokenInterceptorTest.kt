package com.cymevik.aRepayment.data

import androidx.test.core.app.ApplicationProvider
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.HttpConfig
import unnamed.NetworkClient
import unnamed.RequestHeaderCache
import unnamed.TokenInterceptor
import unnamed.UrlConfig
import java.io.File

/**
 * The app's HTTP client (NetworkClient, as HttpClientManager.init builds it) with the app's TokenInterceptor, against the local backend.
 *
 * The common header ("kn-commons") is DefaultCrypt's encryption of the device and account fields:
 * the test keeps an already built header in the cache, as the app holds it after its first request.
 */
@RunWith(RobolectricTestRunner::class)
class TokenInterceptorTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var backend: LocalBackend
    private lateinit var client: OkHttpClient

    private fun get(path: String, vararg headers: Pair<String, String>) =
        client.newCall(Request.Builder().url(UrlConfig.apiV1Url + path).apply { headers.forEach { header(it.first, it.second) } }.build()).execute()

    @Before
    fun start() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        RequestHeaderCache.getInstance().cachedHeader = "a1b2c3"
        // the app's client as HttpClientManager.init sets it up, with the app's interceptor
        client = NetworkClient(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, listOf(TokenInterceptor())).mOkHttpClient
    }

    @Test
    fun everyRequestCarriesTheCommonHeadersAndAFlaggedServerErrorIsRetried() {
        backend.answer("/v1/cards", 503, "{}")
        backend.answer("/v1/cards", 200, "{\"cards\":[]}")
        get("cards", "MYMONEYSMS-LOCAL-1" to "1").use {
            assertEquals(200, it.code)
            assertEquals("{\"cards\":[]}", it.body!!.string())
        }
        val sent = backend.received("/v1/cards")
        assertEquals(2, sent.size)
        assertEquals("a1b2c3", sent[0].header("kn-commons"))
        assertEquals("1", sent[0].header("Minor-Version"))
        assertNotNull(sent[0].header("Device"))
        // without the retry flag a server error is answered as it is
        backend.reset()
        backend.answer("/v1/bills", 503, "{}")
        get("bills").use { assertEquals(503, it.code) }
        assertEquals(1, backend.received("/v1/bills").size)
    }

    @Test
    fun anUnauthorizedAnswerReachesTheCallerWithItsBody() {
        backend.answer("/v1/bill/save", 401, "{\"code\":401,\"message\":\"密码错误\"}")
        get("bill/save").use {
            assertEquals(401, it.code)
            assertEquals("{\"code\":401,\"message\":\"密码错误\"}", it.body!!.string())
        }
    }

    @Test
    fun anExpiredTokenAnswerWithNoSignedInAccountIsHandedBackUnrefreshed() {
        backend.answer("/v1/bill/save", 401, "{\"code\":65280}")
        get("bill/save", "MYMONEYSMS-LOCAL-OAUTH-SIGN" to "1").use {
            assertEquals(401, it.code)
        }
        // nothing to refresh with: the request is not sent again
        assertEquals(1, backend.received("/v1/bill/save").size)
    }
}
