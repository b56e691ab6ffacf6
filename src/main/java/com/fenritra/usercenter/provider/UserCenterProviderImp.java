/*
 * Routes the user-center provider interface to this module's login screens, API client and session
 * helpers: nearly every method passes its arguments unchanged to one static helper or to
 * UserCenterApi.getInstance() and returns that result. The class keeps no fields besides TAG. The
 * @Route path registers it with ARouter, so other modules can look it up by that path instead of
 * referencing the class. Only resetLargeTitle, showLogoutDialog and navigateToLoginForAuth add
 * logic of their own.
 */
package com.fenritra.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.router.provider.UserCenterProvider;
import com.fenritra.usercenter.service.UserLogoutService;
import com.fenritra.usercenter.ui.UserLoginActivity;

import unnamed.ApiResponse;
import unnamed.DeviceInfoProvider;
import unnamed.DialogUtil;
import unnamed.LoginTaskRunner;
import unnamed.SsjOAuthTokenService;
import unnamed.UserCenterApi;
import unnamed.UserInfoStorage;
import unnamed.UserSession;
import unnamed.UserSessionManager;
import unnamed.AppServiceFacade;
import unnamed.OAuthTokenUpdater;

@Route(path = "/usercenterProvider/usercenter")
public class UserCenterProviderImp implements UserCenterProvider {
    private static final String TAG = "UserCenterProviderImp";

    @Override
    public ApiResponse bindPhone(String loginNameEnc, @NonNull String phone, String smsId, String smsCode) {
        return UserCenterApi.getInstance().bindPhone(loginNameEnc, phone, smsId, smsCode);
    }

    @Override
    public void execTaskAfterLoginSuccess(Activity activity) {
        LoginTaskRunner.runAfterLogin();
    }

    @Override
    public Intent getNavigateIntent(Context context) {
        return UserLoginActivity.createIntent(context);
    }

    @Override
    public SsjOAuth getSsjOAuth() {
        return DeviceInfoProvider.getOAuth();
    }

    @Override
    public ApiResponse getUserProfile(@NonNull String grantType, @NonNull String token, @Nullable String extendParams) {
        return UserCenterApi.getInstance().getUserProfile(grantType, token, extendParams);
    }

    @Override
    public ApiResponse getVerifyCode(String phone, String grantType, String token) {
        return UserCenterApi.getInstance().getVerifyCode(phone,grantType,token);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public ApiResponse legalizationAgree() {
        return UserCenterApi.getInstance().legalizationAgree();
    }

    @Override
    public String legalizationStatus() {
        return UserCenterApi.getInstance().legalizationStatus();
    }

    @Override
    public void logout(String message) {
        UserSessionManager.logout(message);
    }

    @Override
    public void navigateTo(Context context, Intent intent, boolean isBlock) {
        UserLoginActivity.startNavigateNeedLogin(context, intent, isBlock);
    }

    @Override
    public void navigateToLogin(Context context, Uri data) {
        UserLoginActivity.startWithUri(context, data);
    }

    @Override
    public void navigateToLoginForAuth(Context context, int requestCode) {
        // Casts context to Activity, so callers must pass an Activity or this throws
        // ClassCastException; the fixed 6 is passed to startForResult alongside the caller's
        // requestCode.
        UserLoginActivity.startForResult((Activity) context, requestCode, 6);
    }

    @Override
    public void navigateToUserLogin(Context context, Intent intent, int requestFrom) {
        UserLoginActivity.startWithRequestFrom(context, intent, requestFrom);
    }

    @Override
    public void navigateToUserLoginWithTargetIntent(Context context, Intent intent) {
       UserLoginActivity.start(context,intent);
    }

    @Override
    public ApiResponse refreshToken(@NonNull String grantType, @Nullable String refreshToken) {
        return UserCenterApi.getInstance().refreshToken(grantType,refreshToken);
    }

    @Override
    public void resetLargeTitle(FragmentActivity context, String title) {
        // Only a UserLoginActivity has the large title view, so for any other activity the call
        // does nothing and callers need not check the screen type first.
        if (context instanceof UserLoginActivity) {
            UserLoginActivity userLoginActivity = (UserLoginActivity) context;
            userLoginActivity.getLargeTitleText().setText(title);
        }
    }

    @Override
    public void savedInfoLocal(ApiResponse response) {
        // The session is read when this runs, not captured earlier, so the response is saved
        // alongside whichever session is current at that moment.
        UserInfoStorage.saveUserInfo(response,UserSession.getCurrentSession());
    }

    @Override
    public void showLogoutDialog(Context context) {
        // Both buttons restart the app, but only the confirming one clears the session first;
        // declining restarts without touching the session.
        DialogUtil.show(context, "重启前退出账号？", "切换了环境一般需要重新登录",
                (dialog, which) -> {
                    // 退出登录清除session
                    UserSessionManager.clearSession();
                    // 重启应用
                    AppServiceFacade.getInstance().restartApp(context);
                }, (dialog, which) -> AppServiceFacade.getInstance().restartApp(context));
    }

    @Override
    public void ssjOAuthTokenServiceStart(Context context) {
        new SsjOAuthTokenService().start();
    }

    @Override
    public void startLogoutService(Context context) {
        // UserLogoutService is an IntentService, so the push-client logoff it performs runs on
        // that service's worker thread rather than on the caller's thread.
        UserLogoutService.startLogout(context);
    }

    @Override
    public boolean updateToken(SsjOAuth ssjOAuth) {
        return OAuthTokenUpdater.saveToken(ssjOAuth);
    }

    @Override
    public void logout() {
        // Unlike logout(String), which hands the message to UserSessionManager.logout, this
        // overload only clears the session, the same step the logout dialog's confirm button
        // takes.
        UserSessionManager.clearSession();
    }
}
