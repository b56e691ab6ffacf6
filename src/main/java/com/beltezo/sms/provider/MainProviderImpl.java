package com.beltezo.sms.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.analytis.count.NavInstance;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.router.provider.MainProvider;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.password.model.SafeSettingProfile;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import unnamed.BmsConfigHolder;
import unnamed.AppContext;
import unnamed.LoginNavigator;
import unnamed.ImportStateHolder;
import unnamed.DeviceInfoProvider;
import unnamed.SafeLockSync;
import unnamed.ZenlanixSchemeFactory;
import unnamed.HttpSchemeFactory;
import unnamed.PageStateHolder;
import unnamed.JsBridgeSchemeFactory;
import unnamed.HeaderCacheManager;
import unnamed.UserSession;
import unnamed.FenritraClientServer;
import unnamed.DataCleaner;
import unnamed.StoragePaths;
import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.SafeSettingManager;
import unnamed.AppLog;
import unnamed.LogoutTask;
import unnamed.AppServiceFacade;
import unnamed.LoginUrlBuilder;
import unnamed.SchemeProcessor;
import unnamed.FenritraSchemeFactory;
import unnamed.FenritraClient;
import unnamed.UpgradeConfig;
import unnamed.RouterParam;
import unnamed.KeyValueStore;
import unnamed.StringUtil;

/**
 * Registered with ARouter at /mainProvider/main, so other modules reach these app-level services
 * through the MainProvider interface.
 */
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
        PushClientManager.getInstance().asyncSign(true);
        AppServiceFacade.getInstance().execTaskAfterLoginSuccess(activity);
    }

    @Override
    public void clearHeaderCache() {
        HeaderCacheManager.getInstance().clearCache();
    }

    @Override
    public boolean isBillImporting() {
        // Unboxing throws NullPointerException if the importing state holds no value, so the
        // holder must have a value before this is called.
        return (Boolean) ImportStateHolder.Companion.getImportingState().getValue();
    }

    @Override
    public void autoLogout() {
    }

    @Override
    public void startEbankImport(Context context, String s, Postcard postcard) {
        // Launch flags are taken from the routing postcard, so the flags the caller set carry over
        // to the import screen.
        Navigator.startEbankImport(context, s, postcard.getFlags(), false);
    }

    @Override
    public void startMailImport(Context context, Postcard postcard) {
        Navigator.startMailImport(context, postcard.getFlags());
    }

    @Override
    public String getGitSHA() {
        return "Git_SHA";
    }

    @Override
    public void guideLogin(WebView webView, String from, String loginfrom, String userPhone, boolean isPush) {
        // When shouldLogin is true, the login page loads inside the given WebView. Otherwise a
        // native login screen is opened.
        if (DeviceInfoProvider.shouldLogin()) {
            webView.loadUrl(DeviceInfoProvider.getLoginPageUrl(true));
        } else {
            // A null or empty from is recorded as "other".
            NavInstance.getInstance().setpNav(StringUtil.isEmpty(from) ? "other" : from);
            // loginfrom must be non-null, because a switch on a null String throws
            // NullPointerException. Any value other than quickLoginWithBackEvent opens the normal
            // login.
            switch (loginfrom) {
                case "quickLoginWithBackEvent":
                    // The WebView must have been created with an Activity context, or this cast
                    // throws ClassCastException.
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
        // Lock settings are reset only when the current and last user ids differ. When that
        // happens, fingerprint is disabled, the pattern is cleared and the path is shown, then the
        // profile is stored and synced. A null profile leaves nothing to reset.
        if(!StringUtil.equals(UserSession.getCurrentUserId(), UserSession.getLastUserId())){
            AppLog.info(TAG, "Not Same user, clearLock..");
            SafeSettingProfile profile = SafeSettingManager.getSafeSettingProfile();
            if (profile != null) {
                profile.setFingerEnable(false);
                profile.setLocusPwd(null);
                profile.setShowPath(true);
                KeyValueStore.Companion.getDefault().put("key_main_safe_setting", profile);
                SafeLockSync.syncProfile(profile);
            }
        } else {
            AppLog.info(TAG, "Same user, not need clear lock info..");
        }
    }

    @Override
    public SchemeProcessor getFenritraSchemeProcessor(String scheme) {
        return FenritraSchemeFactory.getProcessor(scheme);
    }

    @Override
    public PageStateHolder getGeneralFenritraClientServer(FenritraClient client) {
        return new FenritraClientServer(client);
    }

    @Override
    public Intent generateLoginSuccessDataIntent(String data) {
        Intent intent = new Intent();
        // The caller's string becomes the extra's key and the value is always true. The string is
        // never stored as a value.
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
        // Each call builds a new RouterParam. Its getters read the user id, lock state and login
        // URL at the moment they are invoked, not when the object is created.
        return new RouterParam() {
            @Override
            public String getHost() {
                return "t.app.example";
            }

            @Override
            public String getToken() {
                return AppConfig.getInstance().getUserId();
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
        return UserSession.getAvatarUrl();
    }

    @Override
    public void clearData() {
        // With no application context available, the call does nothing.
        if (AppContext.getContext() != null) {
            DataCleaner.clearAll(AppContext.getContext());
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
        ApplyCardAndLoanWebBrowserActivity.launchInNewTask(context, url);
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
        context.startActivity(HomeActivity.Companion.newIntent(context));
    }
}
