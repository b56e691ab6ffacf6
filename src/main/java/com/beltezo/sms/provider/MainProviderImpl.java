/*
 * Implements MainProvider and registers it with ARouter under /mainProvider/main, so other modules
 * reach app-level services through the router instead of depending on these classes directly. Most
 * methods are thin delegates to a static helper or a singleton: login and logout hooks, header and
 * data clearing, scheme processor lookup, push token access and navigation. guideLogin, which
 * picks between a web login and a native login, and clearLockIfNeed, which resets lock settings
 * when the user has changed, carry most of the logic. init does no setup, so the provider needs
 * nothing before use.
 */
package com.beltezo.sms.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cymevik.repayment.base.analytis.count.NavInstance;
import com.cymevik.repayment.base.model.adv.AdOperationInfo;
import com.cymevik.repayment.base.router.provider.MainProvider;
import com.cymevik.aRepayment.push.PushClientManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cymevik.aRepayment.ui.password.model.SafeSettingProfile;

import unnamed.BmsConfigHolder;
import unnamed.AppContext;
import unnamed.LoginNavigator;
import unnamed.DeviceInfoProvider;
import unnamed.CacheFactory2;
import unnamed.ZenlanixSchemeFactory;
import unnamed.HttpSchemeFactory;
import unnamed.WebViewCallbacks;
import unnamed.JsBridgeSchemeFactory;
import unnamed.RequestHeaderCache;
import unnamed.UserSession;
import unnamed.FenritraClientServer;
import unnamed.DataCleaner;
import unnamed.StoragePaths;
import unnamed.AppConfig;
import unnamed.SafeSettingManager;
import unnamed.TLogger;
import unnamed.LogoutTask;
import unnamed.ProviderRouter;
import unnamed.LoginUrlBuilder;
import unnamed.SchemeProcessor;
import unnamed.FenritraSchemeFactory;
import unnamed.ClientServerProcessor;
import unnamed.UpgradeConfig;
import unnamed.RouterParam;
import unnamed.DataCenter;
import unnamed.AppRouter;
import unnamed.StringUtil;

@Route(path = "/mainProvider/main")
public class MainProviderImpl implements MainProvider {
    private static final String TAG = "MainProviderImpl";

    @Override
    public void init(Context context) {

    }

    @Override
    public void execTaskAfterLogout() {
        LogoutTask.execute(StoragePaths.dataDir);
    }


    @Override
    public void execTaskAfterLoginSuccess(Activity activity) {
        // Push signing with asyncSign(true) is started before the user-center provider runs its
        // own post-login work for the same activity.
        PushClientManager.getInstance().asyncSign(true);
        ProviderRouter.getUserCenterProvider().execTaskAfterLoginSuccess(activity);
    }

    @Override
    public void clearHeaderCache() {
        RequestHeaderCache.getInstance().clearCachedHeader();
    }

    @Override
    public void autoLogout() {
    }

    @Override
    public String getGitSHA() {
        // Returns a fixed literal rather than a commit hash read at runtime.
        return "Git_SHA";
    }

    @Override
    public void guideLogin(WebView webView, String from, String loginfrom, String userPhone, boolean isPush) {
        // When shouldLogin() is true, the login page loads inside the given WebView and no native
        // screen opens, so from, loginfrom, userPhone and isPush go unused on that path.
        if (DeviceInfoProvider.shouldLogin()) {
            webView.loadUrl(DeviceInfoProvider.getLoginPageUrl(true));
        } else {
            // A null or empty source is recorded as other before the native login opens.
            NavInstance.getInstance().setpNav(StringUtil.isEmpty(from) ? "other" : from);
            // Any value other than quickLoginWithBackEvent (null too: the web pages' relogin
            // passes none) opens the normal login.
            switch (loginfrom == null ? "" : loginfrom) {
                case "quickLoginWithBackEvent":
                    // Both branches cast the WebView's context to Activity, so the WebView must
                    // have been created with an Activity context. Only the quick login receives
                    // userPhone.
                    LoginNavigator.openQuickLogin(((Activity) webView.getContext()), userPhone, 5, 9000, isPush);
                    break;
                default:
                    LoginNavigator.openLogin(((Activity) webView.getContext()), 9000, isPush);
            }
        }
    }

    @Override
    public SchemeProcessor getZenlanixSchemeProcessor(String scheme) {
        return ZenlanixSchemeFactory.getProcessor(scheme);
    }

    @Override
    public String getUpgradeCheckUrl() {
        return UpgradeConfig.checkUrl;
    }

    @Override
    public void clearLockIfNeed() {
        // Lock settings are reset only when the current and last user names differ. When that
        // happens, fingerprint is disabled, the pattern is cleared and the path is shown, then the
        // profile is stored and synced. A null profile leaves nothing to reset.
        if(!StringUtil.equals(UserSession.getCurrentUserName(), UserSession.getLastUserName())){
            TLogger.info(null, TAG, "Not Same user, clearLock..");
            SafeSettingProfile profile = SafeSettingManager.getSafeSettingProfile();
            if (profile != null) {
                profile.setFingerEnable(false);
                profile.setLocusPwd(null);
                profile.setShowPath(true);
                // The same profile object goes to DataCenter under key_main_safe_setting and to
                // CacheFactory2, so both places hold the reset values.
                DataCenter.Companion.getInstance().putCache("key_main_safe_setting", profile);
                CacheFactory2.saveToCache(profile);
            }
        } else {
            TLogger.info(null, TAG, "Same user, not need clear lock info..");
        }
    }

    @Override
    public SchemeProcessor getFenritraSchemeProcessor(String scheme) {
        return FenritraSchemeFactory.getProcessor(scheme);
    }

    @Override
    public WebViewCallbacks getGeneralFenritraClientServer(ClientServerProcessor client) {
        // A new FenritraClientServer wrapping the given processor is created on each call; nothing
        // is cached.
        return new FenritraClientServer(client);
    }

    @Override
    public Intent generateLoginSuccessDataIntent(String data) {
        // The data argument becomes the extra key with the value true; it is not stored as a
        // payload. For data "x", the returned intent answers getBooleanExtra("x", false) with
        // true.
        Intent intent = new Intent();
        intent.putExtra(data, true);
        return intent;
    }

    @Override
    public AdOperationInfo.Config getBmsConfig(String key) {
        return BmsConfigHolder.Companion.getConfig(key);
    }

    @Override
    public void forbidCheckLockOnce() {
        SafeSettingManager.forbidCheckOnce();
    }

    @Override
    public RouterParam getRouterParam() {
        // Each getter reads UserSession, SafeSettingManager or LoginUrlBuilder at the moment it is
        // called, so one returned RouterParam reflects later logins, logouts and lock changes.
        // Only the host is constant, and the token is the current user id.
        return new RouterParam() {
            @Override
            public String getHost() {
                return "t.app.example";
            }

            @Override
            public String getToken() {
                return UserSession.getCurrentUserId();
            }

            @Override
            public boolean isLockEnabled() {
                return SafeSettingManager.isLockRequired();
            }
            @Override
            public String getLoginUrl(){
                return LoginUrlBuilder.build();
            }
        };
    }

    @Override
    public String userAvatarUrl() {
        return UserSession.getCurrentUserAvatarUrl();
    }

    @Override
    public void clearData() {
        // The context is checked for null first, so clearData does nothing before an application
        // context has been set.
        if (AppContext.getContext() != null) {
            DataCleaner.clearAllData(AppContext.getContext());
        }
    }

    @Override
    public String getPushToken() {
        return PushClientManager.getInstance().getToken();
    }

    @Override
    public void pushClientManagerLogoff() {
        PushClientManager.getInstance().logoff();
    }

    @Override
    public void openWebUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // application context. The url reaches the /app/applycard route as the string extra named
        // url.
        ARouter.getInstance().build("/app/applycard").withString("url", url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);
    }

    @Override
    public SchemeProcessor getHttpSchemeProcessor(String scheme) {
        return HttpSchemeFactory.getProcessor(scheme);
    }

    @Override
    public SchemeProcessor getJsBridgeSchemeProcessor(String scheme) {
        return JsBridgeSchemeFactory.getProcessor(scheme);
    }

    @Override
    public void navigateToMainPage(Context context) {
        AppRouter.openMain(context);
    }
}
