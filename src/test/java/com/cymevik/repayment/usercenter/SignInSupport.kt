package com.cymevik.repayment.usercenter

import localbackend.AccountServer
import localbackend.LocalBackend
import unnamed.AppInitializer
import unnamed.JsonHelper
import unnamed.OAuthService
import unnamed.RequestHeaderCache
import unnamed.ThirdPartyAccountStorage
import unnamed.UrlConfig
import unnamed.UserCenterHelper
import unnamed.UserSession

/**
 * For login-gated tests: a user registered on the sign-in stand-in (LocalBackend.accounts()) signs in
 * the way AccountLoginTask does (password token, profile, ThirdPartyAccountStorage.saveAuthAndUser).
 * Call [signOut] in @After: the session outlives a test.
 */
fun signIn(phone: String = "13800000000", password: String = "pass1234"): AccountServer.Account {
    val backend = LocalBackend.start()
    UrlConfig.setEnvironment(false, false)
    AppInitializer.instance.init()
    val account = backend.accounts().register(phone, password)
    val token = OAuthService.getInstance().loginWithPassword(phone, password)
    check(token.isSuccess) { "sign-in refused: " + token.message }
    val profile = OAuthService.getInstance().fetchUserProfile(
        JsonHelper.getJsonString(token.data, "access_token"), JsonHelper.getJsonString(token.data, "token_type"), phone)
    check(profile.isSuccess) { "profile refused: " + profile.message }
    ThirdPartyAccountStorage.saveAuthAndUser(token, profile, password)
    return account
}

/** Signs the user out again (the app's own logout) and forgets the user name. */
fun signOut() {
    UserCenterHelper.performLogout("")
    UserSession.setCurrentUserName("")
    RequestHeaderCache.getInstance().clearCachedHeader()
}
