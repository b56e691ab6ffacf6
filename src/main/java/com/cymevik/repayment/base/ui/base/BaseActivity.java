/*
 * Provides the shared setup for the app's activities. onCreate registers the screen with Tracker,
 * checks app init, sets up the status bar through StatusBarManager, fixes the orientation except
 * on SDK 26, and lets subclasses fill pageParams; in debug builds it also turns on StrictMode.
 * Message dialogs requested before the enter animation finishes are held in pendingMessage and
 * shown once from onEnterAnimationComplete. After that, a single ProgressDialog2 is reused. The
 * resumed, destroyed and animationDone flags feed that dialog logic. Rx disposables are gathered
 * in one container that is cleared after super.onDestroy.
 */
package com.cymevik.repayment.base.ui.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.ActivityStack;
import unnamed.AppContext;
import unnamed.AppRouter;
import unnamed.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.bumptech.glide.Glide;
import unnamed.NotchUtils;
import unnamed.ProgressDialog2;
import unnamed.ProviderRouter;
import unnamed.AccountHelper;
import unnamed.StatusBarManager;
import unnamed.StatusBarUtil;
import unnamed.CommonAlertDialog;
import unnamed.TLogger;
import unnamed.ThreadUtils;
import unnamed.Tracker;
import unnamed.TokenRefreshHelper;
import unnamed.WindowCutout;

public abstract class BaseActivity extends BaseResultActivity {
    /**
     * Created in onCreate unless initialized is true; status-bar setters do nothing while it is
     * null.
     */
    public StatusBarManager statusBarManager;
    /**
     * Remembers the last mode applied by setStatusBarMode, so a repeated call with the same mode
     * changes nothing.
     */
    public boolean statusBarTransparent = true;
    public ProgressDialog2 messageDialog;
    /**
     * Holds a message requested before the enter animation ended; only the latest request is kept,
     * with its flag in pendingCancelable.
     */
    public String pendingMessage;
    /**
     * Filled by initPageParams during onCreate; getPvName reads its "ActivityName" entry.
     */
    public Map<String, String> pageParams = new HashMap();
    /**
     * When true, back presses finish through ActivityUtils directly instead of going through
     * closeActivity, so an override of closeActivity is bypassed.
     */
    public boolean exitOnBack = false;
    public TokenRefreshHelper progressPopup;
    public ProgressDialog2 loadingDialog;
    /**
     * When true, onCreate skips creating statusBarManager and the translucent status setup.
     */
    public boolean initialized = false;
    /**
     * Blocks a second relogin dialog while one is up; either dialog button resets it.
     */
    public boolean reloginShowing;
    public boolean destroyed;
    public CompositeDisposable compositeDisposable;
    /**
     * True between onResume and onPause; BasePageStayActivity also reads it to compute a live stay
     * time.
     */
    public boolean resumed = false;
    public boolean pendingCancelable = false;
    /**
     * Set once by onEnterAnimationComplete; until then showMessageDialog only queues text.
     */
    public boolean animationDone = false;


    public void setExitOnBack(boolean exitOnBack) {
        this.exitOnBack = exitOnBack;
    }

    public void initPageParams(Map<String, String> params) {
    }

    /**
     * Marks the activity as destroyed before super.onDestroy, clears subscriptions after it, and
     * then drops Glide's memory cache.
     */
    @Override
    public void onDestroy() {
        this.resumed = false;
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(getClass().getSimpleName(), "onDestroy()");
        }
        TLogger.setEnabled(true);
        this.destroyed = true;
        super.onDestroy();
        this.disposeAll();
        Glide.get(this).clearMemory();
    }

    /**
     * Runs the queued message only on the first completion. If the activity is not resumed at that
     * point, the queued text is discarded and never shown later.
     */
    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (!this.animationDone) {
            this.animationDone = true;
            if (this.pendingMessage != null) {
                if (this.resumed) {
                    this.showMessageDialog(this.pendingMessage, this.pendingCancelable);
                }

                this.pendingMessage = null;
                this.pendingCancelable = false;
            }
        }
    }

    public <T extends View> T findView(@IdRes int resId) {
        return this.findViewById(resId);
    }

    private void onDismissClick(DialogInterface dialog, int which) {
        this.reloginShowing = false;
    }

    public void checkAppInit() {
        ProviderRouter.getAppProvider().checkApplicationInit();
    }

    /**
     * Sets the fixed window flag; on API 28 and above it also sets the display cutout mode through
     * WindowCutout before writing the attributes back.
     */
    public void setFullscreen() {
        Window window = this.getWindow();
        int flag = 1024;
        window.setFlags(flag, flag);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attr = window.getAttributes();
            WindowCutout.setCutoutMode(attr, 1);
            window.setAttributes(attr);
        }
    }

    /**
     * colorResId is a colour resource id, resolved through getResources().getColor before it is
     * passed on.
     */
    public void setStatusBarColor(int colorResId) {
        if (this.statusBarManager != null) {
            this.statusBarManager.setColor(this.getResources().getColor(colorResId), this.getWindow());
        }
    }

    /**
     * dark=true sets colour 0, and dark=false sets the semi-transparent "#90000000". The colour is
     * written only when the mode flips. For example, with statusBarTransparent false, calling with
     * true sets 0 and flips the flag, and a second call with true does nothing.
     */
    public void setStatusBarMode(boolean dark) {
        if (this.statusBarManager != null) {
            if (dark) {
                if (!this.statusBarTransparent) {
                    this.statusBarManager.setColor(0, this.getWindow());
                    this.statusBarTransparent = true;
                }
            } else if (this.statusBarTransparent) {
                this.statusBarManager.setColor(Color.parseColor("#90000000"), this.getWindow());
                this.statusBarTransparent = false;
            }
        }
    }

    /**
     * Sets or clears the fixed bit in the window attribute flags; only the "on" case also applies
     * StatusBarUtil's style.
     */
    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = 67108864;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
        if (on) {
            StatusBarUtil.setStatusBarStyle(this, true, true);
        }

    }

    public void showMessage(String message) {
        this.showMessageDialog(message, false);
    }

    /**
     * Ignored while finishing or destroyed. Before the enter animation the text is only stored,
     * and a later call overwrites it. Afterwards the first call builds the dialog; later calls
     * update the text, and they also show the dialog if it is hidden.
     */
    public final void showMessageDialog(String text, boolean exitOnDismiss) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            if (!this.animationDone) {
                this.pendingMessage = text;
                this.pendingCancelable = exitOnDismiss;
            } else {
                if (this.messageDialog == null) {
                    this.messageDialog = ProgressDialog2.createMessageDialog(this.activityContext, text, exitOnDismiss, false);
                } else if (!this.messageDialog.isShowing()) {
                    this.messageDialog.setMessage(text);
                    this.messageDialog.show();
                } else {
                    this.messageDialog.setMessage(text);
                }

            }
        }
    }

    /**
     * Before the animation this only drops the queued text. Afterwards, a showing dialog is
     * dismissed and the field is nulled, so the next show builds a new dialog; a dialog that
     * exists but is hidden is left as is.
     */
    public void dismissMessage() {
        if (!this.animationDone) {
            this.pendingMessage = null;
            this.pendingCancelable = false;
        } else if (this.isMessageShowing()) {
            this.messageDialog.dismiss();
            this.messageDialog = null;
        }

    }

    public boolean isMessageShowing() {
        return this.messageDialog != null && this.messageDialog.isShowing();
    }

    /**
     * Builds a new loading dialog only when none is showing, which avoids stacking two.
     */
    public void showLoginDialog() {
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            this.loadingDialog = ProgressDialog2.createLoadingDialog(this.self, "登录中...");
        }

    }

    public void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    public void showProgress(boolean cancelable) {
        this.showProgressDialog(cancelable, null);
    }

    /**
     * Does nothing unless the user is logged in and the activity is not finishing. It disposes the
     * previous helper's work before replacing it, so at most one refresh from this activity is in
     * flight. listener may be null.
     */
    public void showProgressDialog(boolean cancelable, TokenRefreshHelper.Listener listener) {
        if (AccountHelper.isLoggedIn() && !this.isFinishing()) {
            if (this.progressPopup != null) {
                ThreadUtils.dispose(this.progressPopup.getDisposable());
            }

            this.progressPopup = new TokenRefreshHelper(this, cancelable, listener);
            this.progressPopup.refresh();
        }
    }

    public void closeActivity() {
        ActivityUtils.finishActivity(this);
    }

    public void exitActivity() {
        ActivityUtils.finishActivity(this);
    }

    public boolean isReloginShowing() {
        return this.reloginShowing;
    }

    /**
     * The flag is set only after the dialog is actually shown, so a finishing activity leaves it
     * false.
     */
    public void showReloginDialog() {
        if (!this.isReloginShowing()) {
            Dialog dialog = (new CommonAlertDialog.Builder(this)).setTitle("温馨提示").setShowCloseButton().setContent("用户信息失效，请重新登录").setPositiveButton("重新登录", (dialog1, which) -> {
                BaseActivity.this.onReloginClick(dialog1, which);
            }).setNegativeButton("知道了", (dialog12, which) -> {
                BaseActivity.this.onDismissClick(dialog12, which);
            }).build();
            if (!this.isFinishing()) {
                dialog.show();
                this.reloginShowing = true;
            }
        }

    }

    /**
     * Opens login with request code 9000; the result comes back through onActivityResult.
     */
    private void onReloginClick(DialogInterface dialog, int which) {
        this.reloginShowing = false;
        AppRouter.openUserLoginForResult(this.self, 9000);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLogger.logDebug(this.getClass().getSimpleName(), "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onBackPressed() {
        if (this.exitOnBack) {
            ActivityUtils.finishActivity(this);
        } else {
            this.closeActivity();
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onConfigurationChanged");
        }
    }

    /**
     * Forwards to the one-argument onCreate so both entry points run the same setup.
     */
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        this.onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        // super runs first because BaseResultActivity sets activityContext and self there, and the
        // dialog builders use them.
        super.onCreate(savedInstanceState);
        Tracker.getInstance().register(this);
        this.checkAppInit();
        this.setFinishOnTouchOutside(false);
        if (!this.initialized) {
            this.setTranslucentStatus(true);
            this.statusBarManager = new StatusBarManager(this);
            this.statusBarManager.setEnabled(true);
            // The flag is preset to the opposite value so setStatusBarMode always takes its change
            // branch. Below API 23 this gives the semi-transparent colour; on API 23 and above it
            // gives colour 0.
            if (Build.VERSION.SDK_INT < 23) {
                this.statusBarTransparent = true;
                this.setStatusBarMode(false);
            } else {
                this.statusBarTransparent = false;
                this.setStatusBarMode(true);
            }
        }

        if (Build.VERSION.SDK_INT != 26) {
            this.setRequestedOrientation(1);
        }

        // Runs before onResume, so pageParams is filled by the time getPvName is used for
        // tracking.
        this.initPageParams(this.pageParams);
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onCreate()");
            StrictMode.VmPolicy.Builder builder = (new StrictMode.VmPolicy.Builder()).detectActivityLeaks().detectLeakedClosableObjects().detectLeakedSqlLiteObjects().penaltyLog();
            builder.detectLeakedRegistrationObjects();

            int SDK_INT = Build.VERSION.SDK_INT;
            // Notch mode is applied only on SDK above 27, and only inside this debug branch.
            if (SDK_INT > 27) {
                NotchUtils.applyNotchMode(this);
            }

            StrictMode.setVmPolicy(builder.build());
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectCustomSlowCalls().detectNetwork().penaltyLog().penaltyDeathOnNetwork().build());
        }

        // Keeps any container that addDisposable created before onCreate.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onKeyDown");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TLogger.logDebug(this.getClass().getSimpleName(), "**keyCode == KeyEvent.KEYCODE_BACK**");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onNewIntent(Intent intent) {
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onNewIntent()#" + intent);
        }

        super.onNewIntent(intent);
    }

    /**
     * Page-leave tracking runs only outside debug builds; resumed is cleared before super.onPause.
     */
    public void onPause() {
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onPause()");
        } else {
            this.trackPageLeave(this.getPvName());
        }

        this.resumed = false;
        super.onPause();
    }

    public final void trackPageLeave(String pageName) {
        if (AppContext.isTrackingEnabled()) {
            TextUtils.isEmpty(pageName);
        }
    }

    public void onRestart() {
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onRestart()");
        }

        super.onRestart();
    }

    /**
     * resumed is set before super.onResume, so queued messages and stay time see the page as
     * resumed.
     */
    public void onResume() {
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onResume()");
        } else {
            this.trackPageEnter(this.getPvName());
        }

        this.resumed = true;
        super.onResume();
    }

    public final void trackPageEnter(String viewName) {
        if (AppContext.isTrackingEnabled()) {
            TextUtils.isEmpty(viewName);
        }
    }

    public void onStart() {
        super.onStart();
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onStart()");
        } else if (AppContext.isTrackingEnabled()) {
        }

    }

    public void onStop() {
        super.onStop();
        if (ProviderRouter.getAppProvider().isDebug()) {
            TLogger.logDebug(this.getClass().getSimpleName(), "onStop()");
        } else if (AppContext.isTrackingEnabled()) {
        }

        TLogger.logDebug(this.getClass().getSimpleName(), "currentFrontActivity  " + ActivityStack.getTopActivity());
    }

    /**
     * Creates the container lazily, so subscriptions added before onCreate are kept.
     */
    public void addDisposable(Disposable disposable) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }

        this.compositeDisposable.add(disposable);
    }

    public void disposeAll() {
        if (this.compositeDisposable != null) {
            this.compositeDisposable.clear();
        }

    }

    /**
     * For example, an "ActivityName" of "Home" gives "pv.Home"; a missing key gives null.
     */
    public final String getPvName() {
        return this.pageParams.get("ActivityName") == null ? null : "pv." + this.pageParams.get("ActivityName");
    }
}
