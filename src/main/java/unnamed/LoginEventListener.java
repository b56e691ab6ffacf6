package unnamed;

import androidx.annotation.Nullable;

import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.ui.fragment.BaseLoginFragment;
import com.cymevik.repayment.usercenter.ui.fragment.UserLoginFragment;

/**
 * The listener a login page gives its logins (account, third-party and auth-code logins): shows
 * the progress while a login runs, turns the login buttons off and on, and when the login succeeds
 * lets the page finish with its result. With accountLogin the account page's success is counted.
 */
public class LoginEventListener implements LoginStateListener {

    public final BaseLoginFragment fragment;
    public final LoginStateHost host;
    public final boolean accountLogin;
    @Nullable
    public AccountLoginTask.LoginListener listener;

    public LoginEventListener(BaseLoginFragment fragment, LoginStateHost host, boolean accountLogin) {
        this.fragment = fragment;
        this.host = host;
        this.accountLogin = accountLogin;
    }

    /**
     * Another listener told of each step after this one; null detaches it.
     */
    public void setListener(@Nullable AccountLoginTask.LoginListener listener) {
        this.listener = listener;
    }

    public void showProgress(String message) {
        fragment.showMessage(message);
    }

    public void hideProgress() {
        fragment.dismissActivityMessage();
    }

    @Override
    public void onThirdPartyLoginStart(ThirdPartyLoginHandler.AuthData authData) {
        host.setLoginButtonEnabled(false);
    }

    @Override
    public void onPrepare() {
        showProgress("登录中...");
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public void onStart() {
        hideProgress();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onError(int errorCode, int authErrorCode, LoginResult result) {
        hideProgress();
        host.setLoginButtonEnabled(true);
        if (listener != null) {
            listener.onError(errorCode, authErrorCode, result);
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        host.setLoginButtonEnabled(true);
        if (accountLogin && fragment instanceof UserLoginFragment) {
            ((UserLoginFragment) fragment).trackLoginEvent(false, true);
        }
        if (listener != null) {
            listener.onSuccess(result);
        }
        fragment.onThirdPartyLoginSuccess(result == null ? null : result.getAccount());
    }
}
