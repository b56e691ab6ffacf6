/*
 * Starts third-party sign-in from a fragment: each provider method logs, passes the shared
 * callback to the login handler, and three of them record a tracking event. loginWithSsj first
 * tries an external OAuth activity and falls back to an in-app login screen.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.ui.SsjLoginActivity;

public class ThirdPartyLoginLauncher {

    public Fragment mFragment;
    public ThirdPartyLoginHandler mLoginHandler;
    public LoginAuthListener mLoginCallback;

    public ThirdPartyLoginLauncher(Fragment fragment, ThirdPartyLoginHandler handler,
            LoginAuthListener callback) {
        mFragment = fragment;
        mLoginHandler = handler;
        mLoginCallback = callback;
    }

    public void loginWithQq() {
        DebugLog.logDebugChecked("QQ登录");
        mLoginHandler.loginWithQq(mLoginCallback);
        EventTracker.trackEvent("UserCenter_login_QQ");
    }

    public void loginWithWeixin() {
        DebugLog.logDebug("微信登录");
        mLoginHandler.loginWithWechat(mLoginCallback);
        EventTracker.trackEvent("UserCenter_login_weixin");
    }

    public void loginWithWeibo() {
        DebugLog.logDebugChecked("微博登录");
        mLoginHandler.loginWithWeibo(mLoginCallback);
        EventTracker.trackEvent("UserCenter_login_Sinawb");
    }

    /**
     * Unlike the first three provider methods, this one and loginWithXiaomi record no tracking
     * event.
     */
    public void loginWithHuawei() {
        DebugLog.logDebugChecked("HuaWei登录");
        mLoginHandler.loginWithHuawei(mLoginCallback);
    }

    public void loginWithXiaomi() {
        DebugLog.logDebugChecked("XiaoMi登录");
        mLoginHandler.loginWithXiaomi(mLoginCallback);
    }

    public void loginWithSsj() {
        if (SsjOauthSupport.isAvailable()) {
            try {
                Intent loginIntent = new Intent("com.beltezo.account.biz.oauth.LOGIN");
                loginIntent.putExtra("redirect_uri", "fenritra");
                loginIntent.putExtra("client_key", OauthClientConfig.CLIENT_KEY);
                // The result comes back through the fragment's onActivityResult with request code
                // 8789, so any result handler has to check for that code.
                mFragment.startActivityForResult(loginIntent, 8789);
            } catch (Exception e) {
                DebugLog.logDebugChecked("SSJ登录");
                SsjLoginActivity.launch(mFragment, 1);
                EventTracker.trackEvent("UserCenter_login_suishouji");
            }
        } else {
            DebugLog.logDebugChecked("SSJ登录");
            SsjLoginActivity.launch(mFragment, 1);
            EventTracker.trackEvent("UserCenter_login_suishouji");
        }
    }
}
