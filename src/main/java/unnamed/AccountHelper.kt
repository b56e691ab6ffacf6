package unnamed

import com.cymevik.repayment.base.model.SsjOAuth
import org.json.JSONObject

/**
 * The signed-in account: SsjAccountHelper under the name most of the app uses.
 */
object AccountHelper {

    @JvmStatic
    fun isLoggedIn(): Boolean = SsjAccountHelper.isLoggedIn()

    @JvmStatic
    fun loadAuth(): SsjOAuth = SsjAccountHelper.loadAuth()

    @JvmStatic
    fun isAuthValid(oAuth: SsjOAuth?): Boolean = SsjAccountHelper.isAuthValid(oAuth)

    @JvmStatic
    fun getDisplayName(): String = SsjAccountHelper.getDisplayName()

    @JvmStatic
    fun getAccountInfo(): JSONObject = SsjAccountHelper.getAccountInfo()

    @JvmStatic
    fun buildLoginResultScript(isSuccess: Boolean): String = SsjAccountHelper.buildLoginResultScript(isSuccess)

    @JvmStatic
    fun syncUserInfo() = SsjAccountHelper.syncUserInfo()

    @JvmStatic
    val accessToken: String?
        get() = SsjAccountHelper.getAccessToken2()

    @JvmStatic
    val authorizationHeader: String
        get() = SsjAccountHelper.getAuthorizationHeader()
}
