/*
 * Handles a login that can no longer be used. scheduleSync hands runSyncTask to TaskRunner; under
 * the class lock it runs syncSsjToken, which logs in again with the stored password when the saved
 * auth is invalid, then asks OAuthService to refresh if AppState requires. If that password login
 * fails, showExpiredMessage logs the user out on the main thread with a message matched to the
 * login source, and the login screen opens two seconds later.
 */
package unnamed;

import android.content.Intent;

import com.cymevik.repayment.usercenter.ui.UserLoginActivity;

public class LoginExpiryHandler {
    /**
     * Volatile so a value written by showExpiredMessage on one thread is visible to getToken on
     * others; this class sets it only for the ssj, email and phone sources, to the phone number
     * or, when that is empty, the email.
     */
    public static volatile String token;

    public static String getToken() {
        return token;
    }

    public static void showExpiredMessage() {
        String message;
        String loginFrom = UserSession.getLoginFrom();
        // Switching on a String throws NullPointerException when getLoginFrom returns null, so a
        // login source must be set first.
        switch (loginFrom) {
            case "ssj":
            case "email":
            case "phone":
                String userPhoneNo = UserSession.getCurrentUserPhoneNo();
                token = (StringUtils.isEmpty(userPhoneNo) ? UserSession.getCurrentUserEmail() : userPhoneNo);
                message = "登录信息已过期，请重新登录";
                break;
            case "qq":
                message = "登录信息已过期，请重新使用QQ登录";
                break;
            case "xiaomi":
                message = "登录信息已过期，请重新使用小米登录";
                break;
            case "wechat":
                message = "登录信息已过期，请重新使用微信登录";
                break;
            case "sina":
                message = "登录信息已过期，请重新使用微博登录";
                break;
            default:
                message = "登录信息已过期，请重新登录";
                break;
        }
        UserCenterHelper.performLogout(message);
    }

    private void runSyncTask() {
        // Locking on the class rather than the instance keeps syncs started from different
        // handlers from overlapping, so two password logins never run at once.
        synchronized (LoginExpiryHandler.class) {
            syncSsjToken();
            if (AppState.shouldRefreshToken()) {
                OAuthService.getInstance().refreshTokenIfNeeded();
            }
        }
    }

    public final void syncSsjToken() {
        if (!SsjAccountHelper.isLoggedIn()) {
            return;
        }

        // Re-login with the stored password when the saved auth is no longer valid
        if (!SsjAccountHelper.isAuthValid(SsjAccountHelper.loadAuth())
                && StringUtils.isNotEmpty(UserSession.getDecryptedCurrentPassword())) {
            ApiResult2 result = OAuthService.getInstance().loginWithPassword(UserSession.getCurrentUserName(),
                    UserSession.getDecryptedCurrentPassword());
            if (result.isSuccess()) {
                ThirdPartyAccountStorage.saveOAuth(result);
            } else {
                String errorMsg = "升级App后同步Ssj token 错误：" + result.getCode()
                        + " - " + result.getMessage() + " - " + result.getData();
                TLogger.logVerbose("usercenter", "SSjOAuthTokenService", errorMsg);
                ThreadUtil.runOnMainThread(() -> showExpiredMessage());
                ThreadUtil.getMainHandler2().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = UserLoginActivity.createIntent(AppContext.getContext());
                        // NEW_TASK is required because the start comes from the application
                        // context, not an activity; CLEAR_TOP drops screens above an existing
                        // login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        AppContext.getContext().startActivity(intent);
                    }
                }, 2000);
            }
        }
    }

    public void scheduleSync() {
        TaskRunner.execute(() -> runSyncTask());
    }
}
