package com.cymevik.repayment.usercenter

import localbackend.AccountServer
import com.cymevik.aRepayment.shell.plantAppProvider
import localbackend.LocalBackend
import unnamed.AppInitializer
import unnamed.JsonHelper
import unnamed.OAuthService
import unnamed.RequestHeaderCache
import unnamed.ThirdPartyAccountStorage
import unnamed.ToastUtil
import unnamed.UrlConfig
import unnamed.UserCenterHelper
import unnamed.UserSession

/**
 * For login-gated tests: a user signs in on the sign-in stand-in (LocalBackend.accounts()) the way
 * AccountLoginTask does: with a password, registered first (password token, profile,
 * ThirdPartyAccountStorage.saveAuthAndUser), or, with password null, with the SMS code sent to the
 * phone (a quick registration: the account has no password of its own).
 * Call [signOut] in @After: the session outlives a test.
 */
fun signIn(phone: String = "13800000000", password: String? = "pass1234"): AccountServer.Account {
    val backend = LocalBackend.start()
    UrlConfig.setEnvironment(false, false)
    AppInitializer.instance.init()
    val service = OAuthService.getInstance()
    val token = if (password != null) {
        backend.accounts().register(phone, password)
        service.loginWithPassword(phone, password)
    } else {
        val sessionId = JsonHelper.getJsonString(service.requestSmsVerifyCode(phone).data, "session_id")
        val code = service.requestTokenBySms(phone, sessionId, backend.accounts().smsCode(phone)!!)
        service.requestTokenByCode(JsonHelper.getJsonString(code.data, "code"))
    }
    check(token.isSuccess) { "sign-in refused: " + token.message }
    val profile = service.fetchUserProfile(
        JsonHelper.getJsonString(token.data, "access_token"), JsonHelper.getJsonString(token.data, "token_type"), phone)
    check(profile.isSuccess) { "profile refused: " + profile.message }
    ThirdPartyAccountStorage.saveAuthAndUser(token, profile, password ?: "")
    return backend.accounts().account(phone)!!
}

/** Signs the user out again (the app's own logout) and forgets the user name. */
fun signOut() {
    UserCenterHelper.performLogout("")
    UserSession.setCurrentUserName("")
    UserSession.setStringPref("currentPassword", "")
    RequestHeaderCache.getInstance().clearCachedHeader()
}

/** What the login pages need: the backend emptied, its hosts, the app provider, no toast left, the HTTP client. */
fun readySignInPages() {
    LocalBackend.start().reset()
    UrlConfig.setEnvironment(false, false)
    plantAppProvider()
    ToastUtil.reset()
    AppInitializer.instance.init()
}
