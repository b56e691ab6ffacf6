/*
 * Passes the outcome of a third-party sign-in to the UI and, on success, to a pre-login check. The
 * login handler calls onLoginStart to show the loading view, then one of success, retry, failure
 * or cancel. The retry, failure and cancel paths pick a toast by comparing the provider name
 * without regard to case, then hide the loading view. Success starts a ThirdPartyPreLoginTask
 * built from the same fragment, loading view and login type. The loginTask field is shared between
 * calls, so a success that arrives while a check is running is dropped.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cymevik.repayment.usercenter.ThirdPartyLoginHandler;
import com.cymevik.repayment.usercenter.ThirdPartyPreLoginTask;

public class LoginAuthListener implements ThirdPartyLoginHandler.LoginCallback {

    /**
     * Holds the task started last, or the one passed to the constructor. startLoginTask replaces
     * it each time, and onLoginSuccess reads it to avoid overlapping checks.
     */
    @Nullable
    public ThirdPartyPreLoginTask loginTask;
    @NonNull
    public LoginStateHost loadingView;
    @NonNull
    public Fragment fragment;
    /**
     * Passed unchanged to each new pre-login task and logged before that task starts.
     */
    public final int loginType;

    public LoginAuthListener(@NonNull Fragment fragment, @NonNull LoginStateHost loadingView, @Nullable ThirdPartyPreLoginTask loginTask, int loginType) {
        this.loginTask = loginTask;
        this.loadingView = loadingView;
        this.fragment = fragment;
        this.loginType = loginType;
    }

    @Override
    public void onLoginSuccess(ThirdPartyLoginHandler.AuthData authData) {
        TLogger.logDebug("AuthListener", ">>>>>>>>>>>>>>> 信息拉取完成： authData " + authData);
        boolean correctAuthData = ThirdPartyLoginHandler.AuthData.isValid(authData);
        TLogger.logDebug("AuthListener", "============> 授权信息状态 correctAuthData： " + correctAuthData);
        // Results that arrive after the host activity is gone or finishing are dropped before any
        // task is checked or started.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // A success that arrives while the previous check is still running is ignored, so this
        // listener never starts a second check on top of a running one.
        if (loginTask != null && loginTask.isChecking()) {
            return;
        }
        // Invalid auth data is only logged above and is otherwise ignored.
        if (correctAuthData) {
            startLoginTask(authData);
        }
    }

    @Override
    public void onLoginRetry(ThirdPartyLoginHandler.AuthData authData) {
        // Marks the loading view finished before hiding it. Names other than the four listed show
        // no toast here; for example, huawei gets none on retry.
        loadingView.setFinished(true);
        if ("qq".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("未安装QQ或版本太低");
        } else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("未安装微信或版本太低");
        } else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("未安装微博或版本太低");
        } else if ("xiaomi".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("不支持小米登录，请更新系统");
        }
        loadingView.hide();
    }

    @Override
    public void onLoginStart(ThirdPartyLoginHandler.AuthData authData) {
        // Shows the loading view for every provider. Retry, failure and cancel each hide it again;
        // success leaves it for the pre-login task.
        loadingView.show("登录中...");
    }

    @Override
    public void onLoginFailure(ThirdPartyLoginHandler.AuthData authData) {
        // Only qq, wechat and sina failures are also logged as warnings with a new exception.
        // xiaomi and huawei failures only show a toast, and unknown names show nothing.
        if ("qq".equalsIgnoreCase(authData.getThirdPartyName())) {
            ToastUtil.show("QQ登录失败");
            TLogger.logWarnWithThrowable("登录", "usercenter", "AuthListener", "QQ登录失败", new Exception("QQ登录失败"));
        } else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("微信登录失败");
            TLogger.logWarnWithThrowable("登录", "usercenter", "AuthListener", "微信登录失败", new Exception("微信登录失败"));
        } else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("微博登录失败");
            TLogger.logWarnWithThrowable("登录", "usercenter", "AuthListener", "微博登录失败", new Exception("微博登录失败"));
        } else if ("xiaomi".equalsIgnoreCase(authData.getThirdPartyName())) {
            ToastUtil.show("小米登录失败");
        } else if ("huawei".equalsIgnoreCase(authData.getThirdPartyName())) {
            ToastUtil.show("华为登录失败");
        }
        loadingView.hide();
    }

    @Override
    public void onLoginCancel(ThirdPartyLoginHandler.AuthData authData) {
        // Like retry, this marks the loading view finished before hiding it. Unlike failure,
        // nothing is logged.
        loadingView.setFinished(true);
        if ("qq".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("QQ登录取消");
        }   else if ("wechat".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("微信登录取消");
        }   else if ("sina".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("微博登录取消");
        } else if ("xiaomi".equalsIgnoreCase(authData.getThirdPartyName())){
            ToastUtil.show("小米登录取消");
        } else if ("huawei".equalsIgnoreCase(authData.getThirdPartyName())) {
            ToastUtil.show("华为登录取消");
        }
        loadingView.hide();
    }

    /**
     * The activity is checked again because this method is public and can be reached without going
     * through the guard in onLoginSuccess.
     */
    public final void startLoginTask(@NonNull ThirdPartyLoginHandler.AuthData authData) {//授权成功
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            TLogger.logDebugWithPrefix("AuthListener", "ThirdPartyPreLoginTask", "============> 授权信息状态 correctAuthData： " + loginType);
            // A fresh task replaces any earlier one. The loading view serves both as the progress
            // host and as the source of the login event listener, and the auth data is set before
            // startCheck runs.
            loginTask = new ThirdPartyPreLoginTask(fragment, loadingView, loadingView.getLoginEventListener(), loginType);
            loginTask.setAuthData(authData);
            loginTask.startCheck();
        }
    }
}
