/*
 * Refreshes the login token off the main thread and reports the outcome to the WebView of the
 * activity passed to the constructor. refresh shows an optional dialog, runs refreshToken through
 * ThreadUtils.runAsync, stores the subscription in disposable, and passes the Boolean result to
 * handleResult. handleResult sends the result to the page, dismisses the loading dialog and, on
 * failure, offers a new login. The activity is held through a WeakReference, and showLoading and
 * handleResult both stop when it has been collected.
 */
package unnamed;

import android.webkit.WebView;

import com.cymevik.repayment.base.model.SsjOAuth;
import com.cymevik.repayment.base.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

/**
 * token刷新辅助类
 *
 */
public class TokenRefreshHelper {

    public WeakReference<BaseActivity> activityRef;
    public boolean showProgress = false;

    /**
     * Set in onSubscribe and exposed through getDisposable; it is null until refresh has
     * subscribed.
     */
    public Disposable disposable;


    public abstract static class Listener {
    }


    public TokenRefreshHelper(BaseActivity activity, boolean showProgress) {
        this(activity, showProgress, null);
    }

    public TokenRefreshHelper(BaseActivity activity, boolean showProgress, Listener listener) {
        activityRef = new WeakReference<>(activity);
        this.showProgress = showProgress;
    }

    public void refresh() {

        // Shown before the async work starts, so the dialog is up for the whole refresh when
        // showProgress is true.
        showLoading();


        //异步处理，刷新token
        ThreadUtils.runAsync(() -> refreshToken()).subscribe(new SimpleObserver<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean result) {
                handleResult(result);
            }
        });
    }

    /**
     * Runs inside the runAsync lambda; it loads the saved auth and returns whatever the
     * user-center provider reports for updateToken.
     */
    public final Boolean refreshToken() {
        SsjOAuth auth = SsjAccountHelper.loadAuth();

        Boolean result = ProviderRouter
                .getUserCenterProvider()
                .updateToken(auth);
        return result;
    }

    public Disposable getDisposable() {
        return disposable;
    }


    public final void loadAuthUrl(WebView webView, boolean result) {
        if (webView != null){
            // The string built from the result is loaded into the WebView, so the page learns the
            // outcome even before any dialog changes.
            webView.loadUrl(SsjAccountHelper.buildLoginResultScript(result));
        }
    }

    public final void handleResult(Boolean result) {

        // The activity may have been collected while the refresh ran; then nothing is loaded,
        // dismissed or shown.
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        WebView webView = activity.getWebView();


        // The page is told the result even when the activity is finishing, while the dialogs below
        // are skipped in that case.
        loadAuthUrl(webView, result);


        if (!activity.isFinishing()) {
            //关闭加载对话框
            activity.dismissLoading();
        }


        // Only a false result leads to the relogin dialog; a true result ends after dismissing the
        // loading dialog.
        if (!result) {//刷新失败
            if (!activity.isFinishing()) {
                //弹出重登录对话框
                activity.showReloginDialog();
            }
        }
    }

    public final void showLoading() {
        BaseActivity activity = activityRef.get();
        if(activity == null){
            return;
        }

        // Without showProgress, refresh runs with no visible dialog, although handleResult still
        // calls dismissLoading.
        if (showProgress) {
            activity.showLoginDialog();
        }
    }
}
