package unnamed

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import localbackend.LocalBackend
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.URL

/** A request of the app's client that gets the expired-token 401 refreshes the token and is sent again with the new one. */
@RunWith(AndroidJUnit4::class)
class TokenRefreshTest {

    /** The app's preferences outlive a test: sign the user out again. */
    @After
    fun signOut() {
        UserSession.setCurrentUserName("")
        UserSession.setCurrentUserId("")
        UserSession.setSsjOAuthJsonData("")
        RequestHeaderCache.getInstance().clearCachedHeader()
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestSentAgainWithTheNewOne() {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        UserSession.setCurrentUserName("u-1")
        UserSession.setCurrentUserId("1001")
        UserSession.setSsjOAuthJsonData("{\"access_token\":\"old-token\",\"refresh_token\":\"r-1\",\"token_type\":\"Bearer\",\"scope\":\"all\"}")
        AppInitializer.instance.init()
        // route tests plant recorders in ARouter's cache, which outlives a test: the provider's own route again
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$usercenterProvider").newInstance() as IRouteGroup).loadInto(routes)
        val refreshPath = URL(ApiUrls.refreshTokenUrl).path
        backend.answer(refreshPath, 200, "{\"access_token\":\"new-token\",\"refresh_token\":\"r-2\",\"token_type\":\"Bearer\",\"scope\":\"all\",\"expires_in\":7200}")
        backend.answer("/bills", 401, "{\"code\":65280}")
        backend.answer("/bills", 200, "{\"bills\":[]}")

        val client = ApiClient.getInstance().withBaseUrl(UrlConfig.apiUrl).callFactory()
        client.newCall(Request.Builder().url(UrlConfig.apiUrl + "bills").build()).execute().use {
            assertEquals("{\"bills\":[]}", it.body!!.string())
        }
        assertTrue(backend.received(refreshPath).single().bodyText().contains("refresh_token=r-1"))
        assertEquals(listOf("Bearer old-token", "Bearer new-token"), backend.received("/bills").map { it.header("Authorization") })
        assertEquals("new-token", SsjAccountHelper.loadAuth().accessToken)
    }
}
