/*
 * Implements the user-center provider interface and registers it with ARouter under the route on
 * the class, so callers holding only the interface can reach login, logout, token and account
 * features. Nearly every method is a one-line delegation. Network calls go to the shared
 * OAuthService instance and return its ApiResult2 as is. Stored account data goes through
 * SsjAccountHelper, ThirdPartyAccountStorage and UserSession, and screen navigation goes through
 * static starters on UserLoginActivity. The class holds no instance state, so none of its methods
 * depends on an earlier call to another method here.
 */
package com.cymevik.repayment.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.router.provider.UserCenterProvider;
import com.cymevik.repayment.usercenter.service.UserLogoutService;
import com.cymevik.repayment.usercenter.ui.UserLoginActivity;

import unnamed.UserCenterHelper;
import unnamed.ApiResult2;
import unnamed.ThirdPartyAccountStorage;
import unnamed.SsjAccountHelper;
import unnamed.ProviderRouter;
import unnamed.LoginExpiryHandler;
import unnamed.DialogUtils;
import unnamed.OAuthService;
import unnamed.TokenRefresher;
import unnamed.LogoutTasks;
import unnamed.UserSession;

@Route(path = "/usercenterProvider/usercenter")
public class UserCenterProviderImp implements UserCenterProvider {
    private static final String TAG = "UserCenterProviderImp";

    @Override
    public void showLogoutDialog(Context context) {
        // Positive: log out, then restart; negative: restart only
        DialogInterface.OnClickListener restart = (dialog, which) -> {
            // Logout runs first, so it has completed before restartApp is asked to restart the
            // app.
            UserCenterHelper.logout();
            ProviderRouter.getAppProvider().restartApp(context);
        };
        DialogInterface.OnClickListener hasLogin = (dialog, which) -> ProviderRouter.getAppProvider().restartApp(context);
        // The positional order of the two listeners decides which button logs out: restart (logout
        // plus restart) comes first and hasLogin (restart only) second. The two strings are the
        // dialog's title and message.
        DialogUtils.showConfirmDialog(context
                , "重启前退出账号？"
                , "切换了环境一般需要重新登录"
                , restart
                , hasLogin
        );
    }

    @Override
    public void ssjOAuthTokenServiceStart(Context ctx) {
        // A new LoginExpiryHandler is created on each call, and its sync is scheduled straight
        // away.
        new LoginExpiryHandler().scheduleSync();
    }

    @Override
    public void savedInfoLocal(ApiResult2 apiResult) {
        // Stores the API result together with the value from
        // UserSession.getEAccountRandomPassword().
        ThirdPartyAccountStorage.saveUserInfo(
                apiResult
                , UserSession.getEAccountRandomPassword()
        );
    }

    @Override
    public SsjOAuth getSsjOAuth() {
        return SsjAccountHelper.loadAuth();
    }

    @Override
    public ApiResult2 getUserProfile(@NonNull String accessToken, @NonNull String tokenType, @Nullable String openId) {
        return OAuthService.getInstance().fetchUserProfile(
                accessToken
                , tokenType
                , openId
        );
    }

    @Override
    public ApiResult2 getVerifyCode(String encryptInfo, String dataSource, String encryptHead) {
        // The call made is fetchThirdPartyUser, not a code request; the three encrypted inputs are
        // forwarded in order and its result is returned.
        return OAuthService.getInstance().fetchThirdPartyUser(
                encryptInfo
                , dataSource
                , encryptHead
        );
    }

    @Override
    public ApiResult2 bindPhone(String phoneNo, @NonNull String phoneCode, String requestFrom
            , String openId) {
        return OAuthService.getInstance().bindPhone(phoneNo, phoneCode, requestFrom, openId);
    }

    @Override
    public ApiResult2 refreshToken(@NonNull String token, @Nullable String tokenToRefresh) {
        return OAuthService.getInstance().refreshAccessToken(
                token
                , tokenToRefresh
        );
    }

    @Override
    public boolean updateToken(SsjOAuth ssjOAuth) {
        // Unlike refreshToken above, this returns only the boolean that
        // TokenRefresher.refreshToken2 reports for the given auth, not a raw API result.
        return TokenRefresher.refreshToken2(ssjOAuth);
    }

    @Override
    public void navigateTo(Context context, Intent intent, boolean isNewTask) {
        UserLoginActivity.startWithNavigateFlag(context, intent, isNewTask);
    }

    @Override
    public void navigateToLogin(Context context, Uri uri) {
        UserLoginActivity.startFromUri(context, uri);
    }

    @Override
    public void logout(String reason) {
        // Passes the reason on to performLogout; the no-argument logout below calls
        // UserCenterHelper.logout instead, as the logout-and-restart dialog does.
        UserCenterHelper.performLogout(reason);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void logout() {
        UserCenterHelper.logout();
    }

    @Override
    public void resetLargeTitle(FragmentActivity activity, String largeTitle) {
        // Only a UserLoginActivity has the title text view to change; any other activity, or null,
        // is ignored.
        if (activity instanceof UserLoginActivity) {
            UserLoginActivity userLoginActivity = (UserLoginActivity) activity;
            userLoginActivity.getTitleText().setText(largeTitle);
        }
    }

    @Override
    public void startLogoutService(Context context) {
        UserLogoutService.start(context);
    }

    @Override
    public String legalizationStatus() {
        // Returns the device-info query result as a string, while legalizationAgree below reports
        // the login device and returns the API result.
        return OAuthService.getInstance().queryDeviceInfo();
    }

    @Override
    public ApiResult2 legalizationAgree() {
        return OAuthService.getInstance().reportLoginDevice();
    }

    @Override
    public Intent getNavigateIntent(Context context) {
        return UserLoginActivity.createIntent(context);
    }

    @Override
    public void execTaskAfterLoginSuccess(Activity activity) {
        LogoutTasks.postEmptyTask();
    }

    @Override
    public void navigateToLoginForAuth(Context activity, int requestCode) {
        // The cast requires the caller to pass an Activity, because starting for a result needs
        // one; any other Context throws ClassCastException. The last argument is passed through as
        // given.
        UserLoginActivity.startForResult((Activity) activity, requestCode, 6);
    }

    @Override
    public void navigateToUserLogin(Context context, Intent intent, int requestCode) {
        UserLoginActivity.startWithRequestFrom(
                context
                , intent
                , requestCode
        );
    }

    @Override
    public void navigateToUserLoginWithTargetIntent(Context context, Intent targetIntent) {
        UserLoginActivity.startWithIntent(context, targetIntent);
    }
}
