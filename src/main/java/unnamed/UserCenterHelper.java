/*
 * Clears the signed-in user's state on logout. performLogout records the outgoing user name,
 * optionally shows a tip on the main thread, and blanks the stored profile fields. It then resets
 * caches and the logged-in flag, and drops pending requests and cookies. Finally it runs the
 * logout tasks, resets the push token and the header cache, and posts the logout-success event.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class UserCenterHelper extends SsjAccountHelper {
    public static void clearPushToken() {
        // The cached push token is reset by storing "0".
        UserSession.setCachePushToken("0");
    }

    public static void clearCookies() {
        DelegatingHttpRequest.getSharedInstance().cancelAll();
        // CookieSyncManager is created so that sync can be called at the end. removeAllCookies
        // runs asynchronously and reports its outcome through the callback, and flush writes the
        // cookie store to persistent storage.
        CookieSyncManager manager = CookieSyncManager.createInstance(AppContext.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookies(result -> logCookieRemoval(result));
        cookieManager.flush();
        manager.sync();
    }

    public static void logCookieRemoval(Boolean result) {
        TLogger.logDebug("UserCenterHelper", "remove all cookies: " + result);
    }

    public static void notifyLogout(String logoutTip) {
        ToastUtil.show(logoutTip);
    }

    public static void logout() {
        // Passing an empty tip means no toast is shown.
        UserCenterHelper.performLogout("");
    }

    public static void performLogout(String logoutTip) {
        TLogger.logDebug("UserCenterHelper", "用户注销： " + UserSession.getCurrentUserName());
        // The name is saved before the account fields are blanked; the current user name itself is
        // not cleared below.
        UserSession.setLastUserName(UserSession.getCurrentUserName());
        if (StringUtils.isNotEmpty(logoutTip)) {
            // The toast is posted to the main thread, and it is skipped for an empty tip.
            ThreadUtil.runOnMainThread(()-> UserCenterHelper.notifyLogout(logoutTip));
        }
        UserSession.setCurrentUserId("");
        UserSession.setCurrentUserEmail("");
        UserSession.setCurrentMail("");
        UserSession.setCurrentUserPhoneNo("");
        UserSession.setCurrentUserNickName("");
        UserSession.setCurrentUserAvatarUrl("");
        UserSession.setCurrentUserBbsId("");
        UserSession.setThirdPartyAuthData("");
        UserSession.setSsjOAuthJsonData("");
        UserSession.setLoginFrom("");
        UserSession.setNeedSetPassword(false);
        UserSession.setCurrentUserBindThirdList("");
        UserSession.setUserActivateDataJson("");
        AppDataCache.Companion.clearUserData();
        AuthManager.INSTANCE.setLoggedIn(false);
        ProviderRouter.getMainProvider().autoLogout();
        UserCenterHelper.clearCookies();
        LogoutTasks.onLogout();
        UserCenterHelper.clearPushToken();
        ProviderRouter.getMainProvider().clearHeaderCache();
        // The event is sent last, after session fields, caches, cookies and the push token have
        // been cleared.
        EventBus.sendEvent("com.cymevik.aRepayment.userLogoutSuccess");
    }
}
