package unnamed

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fenritra.encrypt.DefaultCrypt
import localbackend.LocalBackend
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The application start loads the native "ce" library (CryptLibLoader), so DefaultCrypt works: the
 * session is kept encrypted and the app's client (AppInitializer, with TokenInterceptor) signs requests.
 */
@RunWith(AndroidJUnit4::class)
class CryptLibStartTest {

    /** The app's preferences outlive a test: sign the user out again. */
    @After
    fun signOut() {
        UserSession.setCurrentUserName("")
        UserSession.setCurrentUserId("")
        UserSession.setSsjOAuthJsonData("")
        RequestHeaderCache.getInstance().clearCachedHeader()
    }

    @Test
    fun theSessionKeepsTheUserNameEncryptedAndGivesItBack() {
        UserSession.setLastUserName("13800000000")
        val stored = UserSession.getStringPref("lastUserName")
        assertNotEquals("13800000000", stored)
        assertEquals("13800000000", DefaultCrypt.decrypt(stored))
        assertEquals("13800000000", UserSession.getLastUserName())
    }

    @Test
    fun aTextEncryptedWithOneKeyDoesNotDecryptWithAnother() {
        val sid = DefaultCrypt.encryptWithKey("{\"token\":\"t-1\"}", "ikey-1")
        assertEquals("{\"token\":\"t-1\"}", DefaultCrypt.decryptWithKey(sid, "ikey-1"))
        assertNotEquals("{\"token\":\"t-1\"}", DefaultCrypt.decryptWithKey(sid, "ikey-2"))
    }

    @Test
    fun theAppClientSendsTheSignedInTokenAndTheEncryptedCommonHeader() {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        UserSession.setCurrentUserName("u-1")
        UserSession.setCurrentUserId("1001")
        UserSession.setSsjOAuthJsonData("{\"access_token\":\"old-token\",\"refresh_token\":\"r-1\",\"token_type\":\"Bearer\",\"scope\":\"all\"}")
        RequestHeaderCache.getInstance().clearCachedHeader()
        AppInitializer.instance.init()
        val client = ApiClient.getInstance().withBaseUrl(UrlConfig.apiUrl).callFactory()
        client.newCall(Request.Builder().url(UrlConfig.apiUrl + "ping").build()).execute().close()
        val sent = backend.received("/ping").single()
        assertEquals("Bearer old-token", sent.header("Authorization"))
        val common = JSONObject(DefaultCrypt.decrypt(sent.header("kn-commons")))
        assertEquals("old-token", common.getString("userToken"))
        assertEquals("1001", common.getString("ssj-id"))
    }
}
