package com.cymevik.aRepayment.data

import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UrlConfig

/** The setting the runs rest on: with backend.url set, every UrlConfig address keeps its path and goes to the local backend. */
@RunWith(RobolectricTestRunner::class)
class UrlConfigBackendTest {
    @Test
    fun everyEnvironmentPointsAtTheLocalBackend() {
        val backend = LocalBackend.start()
        UrlConfig.setEnvironment(true, false)
        assertEquals(backend.baseUrl() + "/stat-cardapp/", UrlConfig.statUrl)
        assertEquals(backend.baseUrl(), UrlConfig.apiHostUrl)
        UrlConfig.setEnvironment(false, false)
        assertEquals(backend.baseUrl() + "/v2/oauth2/", UrlConfig.oauthUrl)
        assertEquals(backend.baseUrl() + "/user/forgotpwd.jsp?agent=android-repayment", UrlConfig.forgotPasswordUrl)
        assertFalse(UrlConfig.isTestServer)
    }
}
