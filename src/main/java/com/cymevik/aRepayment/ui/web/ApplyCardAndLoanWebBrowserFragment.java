/*
 * Hosts a pull-to-refresh WebView page for card and loan applications inside a host activity,
 * wiring up the title bar, a load-progress header, the no-network and load-failed views, and three
 * JavaScript bridges. Setup runs in onActivityCreated. Arguments are injected and read, the title
 * bar height is measured, initWebView builds the views, and initViews registers the bridges and
 * applies the starting bar style. The first URL is then loaded from a task posted to the WebView.
 * Each page start parses the "bar_style" query value into a FinanceBarStyle, which recolors the
 * title bar and installs a scroll callback that re-evaluates those colors by offset. Native back
 * and close buttons first probe the page, with a typeof check, for its own handler. File chooser
 * and other activity requests come back through onActivityResult, which dispatches on the request
 * code.
 */
package com.cymevik.aRepayment.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.encrypt.Md5Digest;
import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.megvii.meglive_sdk.R;
import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.ui.easyborrow.webview.ApplyCardAndLoanWebView;
import com.cymevik.aRepayment.ui.main.HomeActivity;
import com.cymevik.aRepayment.ui.webview.MyMoneySmsVersionJSInterface;
import com.cymevik.repayment.base.model.adv.AdOperationInfo;
import com.cymevik.repayment.base.style.FinanceBarStyle;
import com.cymevik.repayment.base.ui.base.BaseRefreshLazyFragment;
import com.cymevik.repayment.base.widget.ImageTextView;
import com.cymevik.repayment.base.widget.WebViewHeaderLoadProgress;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.ActionMenuPopup;
import unnamed.ActivityUtils;
import unnamed.AppConfig2;
import unnamed.AppContext;
import unnamed.UserSession;
import unnamed.AppState;
import unnamed.ApplyCardJsHandler;
import unnamed.BaseRouter;
import unnamed.BitmapUtils;
import unnamed.CachePaths;
import unnamed.CardEntry;
import unnamed.DebugLog;
import unnamed.DrawableUtils;
import unnamed.EventTracker;
import unnamed.FeatureGate;
import unnamed.FileProviderUtil;
import unnamed.UriPathResolver;
import com.bumptech.glide.Glide;
import unnamed.JsHelper;
import com.google.gson.Gson;
import unnamed.ListUtil;
import unnamed.LoanJsWebService;
import unnamed.NoNetworkViewHelper;
import unnamed.OnlineServiceHelper;
import unnamed.PermissionListener;
import unnamed.PermissionUtil;
import unnamed.PermissionWebChromeClient;
import unnamed.ProviderRouter;
import unnamed.ShareCallback;
import unnamed.ShareHelper;
import unnamed.ShareParam;
import unnamed.ShareTarget;
import unnamed.PageUrls;
import unnamed.SiteUrlProvider;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.SuiAlertDialog;
import unnamed.TLogger;
import unnamed.TintUtils;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UrlConfig;
import unnamed.UrlConfig2;
import unnamed.UrlUtil;
import unnamed.ViewUtils;
import unnamed.WebViewCallbacks;

/**
 * Acts as its own WebView client listener for page start, finish, error and URL override. It is
 * also the retry listener of the no-network view, the click listener for the title bar's back and
 * menu buttons, and the FeatureGate whose hasFeature applies a bar style string.
 */
public class ApplyCardAndLoanWebBrowserFragment extends BaseRefreshLazyFragment implements View.OnClickListener, NoNetworkViewHelper.Listener, ApplyCardAndLoanWebView.WebClientListener, FeatureGate {
    private static final String TAG = "ApplyCardAndLoanWebBrowserFragment";

    /**
     * Pull-to-refresh wrapper found in initWebView; its inner WebView becomes webView, and
     * onDestroy removes the wrapper from container before destroying that WebView.
     */
    public BasePullWebView pullWebView;

    /**
     * Target page. ARouter fills it first, then onActivityCreated overwrites it from the "url"
     * argument, and onWebPageFinished keeps it at the last finished URL, so retries reload the
     * latest page.
     */
    @Autowired(name = "url")
    public String url;

    @Autowired(name = "from")
    public String from;

    /**
     * 下拉刷新开关
     */
    public boolean pullDownRefreshEnabled = true;
    /**
     * Read once when the class loads; logPageEntry tags a page as the loan home when the current
     * url contains this value.
     */
    public static final String loanHomeUrl = UrlConfig2.getInstance().getLoanFrontCommonUrl();

    // token 页面重定向
    public boolean hasRedirectedToken = false;
    /**
     * Progress page URL with the push client's token appended as the token query parameter. It is
     * built in onActivityCreated and loaded by onWebPageFinished on the second and later finishes
     * of a matching progress page.
     */
    public String tokenUrl;

    /**
     * Cleared on page start and set on page finish; only while it is false do progress updates
     * reach the header bar.
     */
    public boolean pageFinished = false;

    /**
     * Created in initWebView; nearly every other method reads or repaints it, so it must exist
     * before initViews, bindBarListeners or any page callback runs.
     */
    public TitleBarHelper titleBar;

    public View contentContainer;
    /**
     * Title bar dimension plus the status bar height, in pixels; used as the content container's
     * top padding whenever the bar is not full-screen.
     */
    public int titleBarHeight;
    public ApplyCardAndLoanWebView webView;
    public FrameLayout container;

    /**
     * Set from the online service helper's return value when its icon is tapped; onResume clears
     * it and steps the WebView back once.
     */
    public boolean goBackPending = false;

    public WebViewHeaderLoadProgress loadProgress;
    /**
     * Passed to the WebView in initWebView. With the value 6, onActivityCreated runs
     * navigateToLogin, and login is asked to reopen this url instead of the token page.
     */
    public int requestFrom;

    // 文件选择回调
    public ValueCallback<Uri> singleFileCallback;
    /**
     * Pending multi-file result for the page's file input. openFileChooser answers any earlier one
     * with null before replacing it, and onActivityResult for request code 1 delivers the result
     * and clears the field.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    // 拍照图片路径
    public Uri cameraImageUri;

    /**
     * Shows the no-network and load-failed states over contentContainer; its retry action comes
     * back to onRetry.
     */
    public NoNetworkViewHelper networkErrorView;

    // true when the title comes from the page's bar style; later titles are then ignored
    public boolean titleFromPage;
    /**
     * True only after a home page finishes loading; onClick then shares a fixed message instead of
     * reloading.
     */
    public boolean shareEnabled;
    /**
     * Whether the current page's bar style parsed and applied; applyScrollBarStyle returns at once
     * while it is false.
     */
    public boolean barStyleActive;

    /**
     * Query parameter whose URL-encoded JSON value describes the title bar look for a page.
     */
    private static final String KN_BAR_STYLE_PARAM = "bar_style";

    /**
     * Stores url and title in the arguments. onActivityCreated reads url back, and showLoadError
     * shows title when url is not an http(s) address.
     */
    public static Fragment newInstance(String url, String title) {
        Fragment fragment = new ApplyCardAndLoanWebBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty; the page load starts from onActivityCreated instead.
     */
    @Override
    public void onLazyLoad() {
    }

    /**
     * Name of the JS handler last probed by checkJsFunction; CheckFunctionJsInterface reads it
     * when the probe result comes back, to decide between back and close.
     */
    public String jsCheckFunction;

    /**
     * Chrome client that shows JS alerts in a native dialog, feeds load progress to the header
     * bar, and forwards page titles unless the bar style already fixed one.
     */
    public class BaseWebChromeClient extends PermissionWebChromeClient {

        public BaseWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the alert is handled here; the JsResult is
            // confirmed only from the dialog's positive button.
            SuiAlertDialog.Builder dialogBuilder = new SuiAlertDialog.Builder(ApplyCardAndLoanWebBrowserFragment.this.hostContext);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setContent(message);
            dialogBuilder.setPositiveButton("确定", (dialog, which) -> result.confirm());
            dialogBuilder.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress after onWebPageFinished is ignored, so late callbacks do not move the bar
            // of a finished page.
            if (!ApplyCardAndLoanWebBrowserFragment.this.pageFinished) {
                ApplyCardAndLoanWebBrowserFragment.this.loadProgress.setProgress(newProgress);
            }
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TLogger.logDebug(TAG, "onReceivedTitle");
            // The title argument is replaced by the WebView's current title, so the shown text is
            // whatever the view reports at this moment.
            title = view.getTitle();
            // titleFromPage is set when the bar style supplied title text; document titles then
            // leave that title alone until the next page start.
            if (StringUtils.isNotEmpty(title) && !ApplyCardAndLoanWebBrowserFragment.this.titleFromPage) {
                ApplyCardAndLoanWebBrowserFragment.this.onTitleReceived(title);
            }
        }
    }

    /**
     * Adds the file input handling: a camera permission check, then a video capture for video
     * accept types or the photo and gallery chooser otherwise.
     */
    public class FileChooserWebChromeClient extends BaseWebChromeClient {
        public FileChooserWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
            TLogger.logDebug(TAG, "file select request");
            PermissionUtil.request(new AppConfig2.Builder()
                    .setContext(peekContext(ApplyCardAndLoanWebBrowserFragment.this))
                    .addItem(Manifest.permission.CAMERA).setHandler(new PermissionListener() {
                @Override
                public void onGranted(@NonNull String[] permissions) {
                    FileChooserWebChromeClient.this.chooseFile(filePathCallback, fileChooserParams);
                }

                @Override
                public void onDenied(@NonNull String[] permissions) {
                    filePathCallback.onReceiveValue(null);
                }
            }).build());
            return true;
        }

        /**
         * Only the first accept type is checked. A type starting with "video" launches video
         * capture with request code 1 and output to a temp .mp4. Any other type goes to
         * openFileChooser's photo or gallery chooser.
         */
        public final void chooseFile(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            //检测视频
            if (fileChooserParams.getAcceptTypes()[0].startsWith("video")) {
                setFileChooserCallback(ApplyCardAndLoanWebBrowserFragment.this, filePathCallback);
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The file name is the MD5 hex of the current time in milliseconds, plus ".mp4",
                // under the temp cache directory.
                String name = Md5Digest.md5(String.valueOf(System.currentTimeMillis()));
                File dir = new File(CachePaths.tempDir + name + ".mp4");
                // The capture app writes through a FileProvider content URI. cameraImageUri keeps
                // the plain file URI that onActivityResult returns when the result carries no
                // data.
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.toUri(getHostContextForVideo(ApplyCardAndLoanWebBrowserFragment.this), dir));
                ApplyCardAndLoanWebBrowserFragment.this.cameraImageUri = Uri.fromFile(dir);
                Intent chi = Intent.createChooser(takeVideoIntent, "选择打开方式");
                // Uses the same request code 1 as openFileChooser, so onActivityResult delivers
                // both results through fileChooserCallback.
                ApplyCardAndLoanWebBrowserFragment.this.startActivityForResult(chi, 1);
            } else {
                triggerFileChooser(ApplyCardAndLoanWebBrowserFragment.this, filePathCallback);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Receives the "typeof <handler>" probe result sent by checkJsFunction; initViews registers it
     * under the name "CheckFunctionJsInterface".
     */
    public class CheckFunctionJsInterface {

        @JavascriptInterface
        public void onLoaded(final String result) {
            // result is the string that typeof produced, so defined is true only for "function";
            // for example, "undefined" makes the native fallback run.
            final boolean defined = "function".equals(result);
            TLogger.logDebug(TAG, "CheckFunction define result>>>" + defined);
            if (StringUtils.isNotEmpty(getJsCheckFunction(ApplyCardAndLoanWebBrowserFragment.this))) {
                TLogger.logDebug(TAG, "Current Check js function: " + getJsCheckFunction(ApplyCardAndLoanWebBrowserFragment.this));

                // JavascriptInterface methods are called off the main thread, so the decision is
                // posted to the WebView before it touches the page or the activity.
                webView.post(() -> dispatchBackOrClose(defined));
            }
        }

        /**
         * With a defined handler, the page's own function is called. Otherwise return presses back
         * on the host activity and close finishes it. Any other probed name does nothing.
         */
        private void dispatchBackOrClose(final boolean defined) {
            switch (getJsCheckFunction(ApplyCardAndLoanWebBrowserFragment.this)) {
                case "onClickReturnBtn":
                    if (defined) {
                        JsHelper.invokeJsMethod(webView, "onClickReturnBtn");
                    } else {
                        getActivityForBack(ApplyCardAndLoanWebBrowserFragment.this).onBackPressed();
                    }
                    break;
                case "onClickCloseBtn":
                    if (defined) {
                        JsHelper.invokeJsMethod(webView, "onClickCloseBtn");
                    } else {
                        closeActivity(getActivityForClose(ApplyCardAndLoanWebBrowserFragment.this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Keep
    public class ApplyCardJsInterface {

        /**
         * Global name under which initViews exposes this bridge to the page.
         */
        public static final String INTERFACE_NAME = "_fenritraJs";

        /**
         * typeof result the page reports when the injected loan script is not present; any other
         * result counts as a successful injection.
         */
        private static final String DEFAULT_RESULT = "undefined";

        /**
         * 该方法非主线程
         */
        @JavascriptInterface
        public void onLoaded(String result, String url, String loanId, String withTypeOrSubFrom, int attempNum) {
            // On "undefined", the injection handler runs again with the current login state and
            // attempt number, and a retry is reported for URLs that SiteUrlProvider selects. Other
            // results only log.
            if (StringUtils.isEqual(result, DEFAULT_RESULT)) {
                ApplyCardJsHandler.execute(webView, url, AccountHelper.isLoggedIn(), attempNum);
                if (SiteUrlProvider.shouldReport(url)) {
                    LoanJsWebService.getInstance().reportRetry(loanId, withTypeOrSubFrom, url, attempNum);
                }
            } else {
                TLogger.logDebugWithPrefix(TAG, "loanjs", "注入成功，无需重试了");
            }
        }
    }

    /**
     * Static accessors that let the inner classes and callbacks reach the fragment's host activity
     * and context.
     */
    public static Activity getActivityForClose(ApplyCardAndLoanWebBrowserFragment browserFragment) {
        return browserFragment.hostActivity;
    }

    public static Activity getActivityForBack(ApplyCardAndLoanWebBrowserFragment browserFragment) {
        return browserFragment.hostActivity;
    }

    /**
     * Finishes the given activity through ActivityUtils; used when the page has no close handler.
     */
    public void closeActivity(Activity activity) {
        TLogger.logDebug(TAG, "close act");
        ActivityUtils.finish(activity);
    }

    /**
     * Read by CheckFunctionJsInterface on the JS bridge thread when a probe result arrives.
     */
    public static String getJsCheckFunction(ApplyCardAndLoanWebBrowserFragment fragment) {
        return fragment.jsCheckFunction;
    }

    public static Context getHostContext(ApplyCardAndLoanWebBrowserFragment fragment) {
        return fragment.hostContext;
    }

    public static Context peekContext(ApplyCardAndLoanWebBrowserFragment fragment) {
        return fragment.hostContext;
    }

    public static Context getHostContextForVideo(ApplyCardAndLoanWebBrowserFragment fragment) {
        return fragment.hostContext;
    }

    /**
     * Stores the callback directly, without answering an earlier pending one, and returns it
     * unchanged.
     */
    public static ValueCallback<Uri[]> setFileChooserCallback(ApplyCardAndLoanWebBrowserFragment fragment, ValueCallback<Uri[]> callback) {
        fragment.fileChooserCallback = callback;
        return callback;
    }

    /**
     * Forwards to openFileChooser, which answers any older callback before storing the new one.
     */
    public static void triggerFileChooser(ApplyCardAndLoanWebBrowserFragment fragment, ValueCallback<Uri[]> filePathCallback) {
        fragment.openFileChooser(filePathCallback);
    }

    @Override
    public void onEvent(String event, Bundle eventBundle) {
    }

    /**
     * Returns an empty array: no extra event types are declared, and onEvent ignores what it
     * receives.
     */
    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    /**
     * 刷新网页
     */
    public void refreshPage() {
        // The null check lets this be called before initWebView has created the WebView.
        if (webView != null) {
            TLogger.logDebug(TAG, "refreshPage url: " + webView.getUrl());
            webView.reload();
        }
    }

    private void onRefreshClick(View view) {
        webView.reload();
    }

    private void onShareClick(View v) {
        shareToWeb();
    }

    /**
     * Sharing is left to the page: its SSJLCBridgeShare function is run through a javascript: URL.
     */
    public final void shareToWeb() {
        webView.loadUrl("javascript:SSJLCBridgeShare()");
    }

    /**
     * The action string from the bar style is used directly as the page's JS function name.
     */
    private void onCustomActionClick(final String action, View v) {
        JsHelper.invokeJsMethod(webView, action);
    }

    /**
     * Menu descriptions map to actions: close and none do nothing, share and refresh run natively,
     * and any other description is called as a page function of that name, so a description "foo"
     * calls foo().
     */
    private void onActionItemClicked(int position, ActionMenuPopup.MenuItem2 item) {
        switch (item.getDescription()) {
            case "close_action":
            case "none_action":
                return;
            case "share_action":
                shareToWeb();
                return;
            case "refresh_action":
                webView.reload();
                break;
            default:
                JsHelper.invokeJsMethod(webView, item.getDescription());
                break;
        }
    }

    private void onFeedbackClick(View view) {
        ApplyCardAndLoanWebBrowserActivity.launchUrlInNewTask(hostContext, UrlConfig2.getInstance().getMyFeedbackUrl());
    }

    /**
     * The popup is anchored to right item 1 rather than the passed anchorView, with a width of
     * 101dp in pixels and a wrap-content height.
     */
    private void showMenuPopup(List<ActionMenuPopup.MenuItem2> styleAction, View anchorView) {
        ActionMenuPopup menuPopup = new ActionMenuPopup(hostActivity, styleAction);
        menuPopup.setListener((position, item) -> onActionItemClicked(position, item));
        menuPopup.show(titleBar.getRightItem1(), StatusBarUtil.dpToPxFloat(AppContext.getContext(), 101.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static final String cardHomeUrl = UrlConfig2.getInstance().getChannelHomeUrl();

    /**
     * The card home is checked first, so a url containing both home URLs is logged as the card
     * page; other pages set no page name and send no event.
     */
    public final void logPageEntry() {
        if (StringUtils.contains(url, cardHomeUrl)) {
            EventTracker.setPageName("CAHome");
            EventTracker.event("enterApplycardPage").send();
        } else if (StringUtils.contains(url, loanHomeUrl)) {
            EventTracker.setPageName("LoanHome");
            EventTracker.event("enterApplyloanPage").send();
        }
    }

    /**
     * Logs the p_nav query value of the current url; a null url is skipped before parsing.
     */
    public final void logPNav() {
        if (url == null) {
            return;
        }
        DebugLog.logDebugGlobal("pNav: " + UrlUtil.getQueryParameter(Uri.parse(url), "p_nav"));
    }

    /**
     * 未登录时跳转登录页
     */
    public final void navigateToLogin() {
        // Acts only when there is no current user name. The login screen gets the intent to open
        // afterwards: for requestFrom 6 this url, otherwise the token page. Meanwhile the WebView
        // loads the URL built for CardEntry.UNKNOWN.
        if (StringUtils.isEmpty(UserSession.getCurrentUserName())) {
            final boolean loanResultPage = requestFrom == 6;
            Intent intent = loanResultPage ? ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(
                    hostContext, url, false) : ApplyCardAndLoanWebBrowserActivity.buildTokenIntent(hostContext);
            ProviderRouter.getUserCenterProvider().navigateToUserLoginWithTargetIntent(
                    hostContext, intent);
            webView.loadUrl(UrlBuilder.build(CardEntry.UNKNOWN));
        }
    }

    /**
     * Called by the load-progress listener. If the network is down at that moment, the WebView is
     * hidden behind the no-network view.
     */
    private void onVirtualLoaded() {
        if (!AppState.isNetworkAvailable()) {
            TLogger.logDebug(TAG, "onVirtualLoaded#initNoNetwork");
            showNetworkError();
        }
    }

    /**
     * Retry from the no-network view goes through onNetworkChanged, which reloads this.url and
     * shows the WebView again.
     */
    @Override
    public void onRetry() {
        onNetworkChanged();
    }

    /**
     * Must run before initViews and bindBarListeners, which use the titleBar, pullWebView and
     * webView created here.
     */
    public final void initWebView() {
        // 初始化标题栏
        titleBar = new TitleBarHelper((FragmentActivity) hostActivity, findView(R.id.title_bar_layout));
        titleBar.setup(true);
        titleBar.setExtraVisibility(View.GONE);
        contentContainer = findView(R.id.content_container);

        // 初始化对网络请求的处理类
        networkErrorView = new NoNetworkViewHelper(hostActivity, contentContainer);

        pullWebView = (BasePullWebView) findChildView(R.id.pull_web_view);
        container = (FrameLayout) findChildView(R.id.container);
        // 下拉刷新的 View
        View pullDownReflash2 = View.inflate(hostContext, R.layout.view_fenritra_refresh,
                null);
        // The inflated refresh view becomes the pull header, placed 6.75dp (converted to pixels)
        // from the top.
        pullWebView.setContainerView(pullDownReflash2);
        pullWebView.setHeadMarginTop(
                StatusBarUtil.dpToPxDouble(AppContext.getContext(), 6.75));
        // 初始化 webview
        webView = (ApplyCardAndLoanWebView) pullWebView.getmWebView();
        webView.setRequestFrom(requestFrom);
        webView.setOnWebClientListener(this);
        webView.setWebChromeClient(new FileChooserWebChromeClient(hostContext));
        pullWebView.bindClient(webView.getPullWebViewClient());
        webView.setPullDownReflashable(pullDownRefreshEnabled);
        // 传入当前的 fragment 实例
        webView.setTag(this);
    }

    /**
     * Hides the WebView, shows the no-network view and registers this fragment, so its retry
     * action calls onRetry.
     */
    public final void showNetworkError() {
        ViewUtils.hide(webView);
        networkErrorView.showNetworkError();
        networkErrorView.setListener(this);
    }

    /**
     * Returns false, so the online service icon is offered whenever the config has a valid URL;
     * the method is public and not final, so a subclass may override it.
     */
    public boolean isOnlineServiceHidden() {
        return false;
    }

    /**
     * Keeps the helper's return value as goBackPending, so onResume steps back once when this page
     * is shown again.
     */
    private void checkOnlineServiceVisible(WebView webView, AdOperationInfo.Config config, View anchorView) {
        goBackPending = OnlineServiceHelper.INSTANCE.loadOnlineService(webView, config);
    }

    /**
     * Registers the three JS bridges before the first load, which loadInitialUrl runs later from a
     * posted task. It then applies bar_style from the starting url and attaches the progress
     * header.
     */
    public final void initViews() {
        setHomeStatusBarMode(true);
        titleBar.setMenuVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightItem2());
        // 设置下拉图片
        pullWebView.setReflashingDrawableId(R.drawable.refresh_ani);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(R.drawable.pull_refresh_arrow);

        // These names are the global objects the page calls: _fenritra, CheckFunctionJsInterface
        // and _fenritraJs.
        webView.addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
        webView.addJavascriptInterface(new CheckFunctionJsInterface(), "CheckFunctionJsInterface");
        webView.addJavascriptInterface(new ApplyCardJsInterface(), ApplyCardJsInterface.INTERFACE_NAME);
        webView.setVisibility(View.VISIBLE);

        TLogger.logDebug(TAG, "Load url: " + url);
        applyBarStyleFromPage(this.url);
        initLoadProgress();
    }


    public final void onReturnClicked() {
        checkJsFunction("onClickReturnBtn");
    }

    /**
     * Tells the page through its mainTabSwitched function; does nothing before the WebView exists.
     */
    public void onTabSwitched() {
        if (webView != null) {
            TLogger.logDebug(TAG, "tabSwitched url: " + webView.getUrl());
            JsHelper.invokeJsMethod(webView, "mainTabSwitched");
        }
    }

    /**
     * Scroll callback installed by applyBarStyleFromUrl. For each part whose style supports offset
     * color, it asks the title bar for a color between start and end for the given startColor and
     * repaints that part. oldLe guards right item 2 and oldRi guards right item 1: each is tinted
     * only if it had a drawable when the style was applied. Exceptions are caught and logged.
     */
    private void applyScrollBarStyle(FinanceBarStyle finBarStyleBg, FinanceBarStyle finBarStyleTitle, FinanceBarStyle finBarStyleLeft1, FinanceBarStyle finBarStyleLeft2, FinanceBarStyle finBarStyleBorder, Drawable oldLe, FinanceBarStyle finBarStyleR2, Drawable oldRi, FinanceBarStyle finBarStyleR1, FinanceBarStyle finBarStyle, int scrollTop, int top, int startColor) {
        // The callback from an earlier styled page stays installed, so this flag stops it
        // repainting once a later page has no bar style.
        if(!barStyleActive) {return;}
        try {
            if (finBarStyleBg.supportOffsetColor()) {
                int bgColor = titleBar.evaluateColor(
                        finBarStyleBg.getStartingColor(),
                        finBarStyleBg.getEndColor(),
                        finBarStyleBg.getStartingOffset(),
                        finBarStyleBg.getEndOffset(),
                        startColor
                );
                setBarBackgroundColor(bgColor);
            }
            if (finBarStyleTitle.supportOffsetColor()) {
                int titleColor = titleBar.evaluateColor(
                        finBarStyleTitle.getStartingColor(),
                        finBarStyleTitle.getEndColor(),
                        finBarStyleTitle.getStartingOffset(),
                        finBarStyleTitle.getEndOffset(),
                        startColor
                );
                this.titleBar.getTitleView().setTextColor(titleColor);
            }

            if (finBarStyleLeft1.supportOffsetColor()) {
                int colorL1 = titleBar.evaluateColor(
                        finBarStyleLeft1.getStartingColor(),
                        finBarStyleLeft1.getEndColor(),
                        finBarStyleLeft1.getStartingOffset(),
                        finBarStyleLeft1.getEndOffset(),
                        startColor
                );
                // The back arrow bitmap is rebuilt in the computed color on each call, and
                // likewise the home icon below.
                Bitmap bitmap = BitmapUtils.createBitmap(
                        hostContext, R.drawable.icon_fenritra_backarrow, colorL1);
                this.titleBar.setBackIcon(new BitmapDrawable(getResources(), bitmap));
            }

            if (finBarStyleLeft2.supportOffsetColor()) {
                int colorL2 = titleBar.evaluateColor(
                        finBarStyleLeft2.getStartingColor(),
                        finBarStyleLeft2.getEndColor(),
                        finBarStyleLeft2.getStartingOffset(),
                        finBarStyleLeft2.getEndOffset(),
                        startColor
                );
                Bitmap bitmap = BitmapUtils.createBitmap(
                        hostContext, R.drawable.icon_fenritra_home_selected, colorL2);
                this.titleBar.setHomeIcon(new BitmapDrawable(getResources(), bitmap));
            }

            // Only the separator is null-checked here; the other styles are dereferenced directly.
            if (finBarStyleBorder != null && finBarStyleBorder.supportOffsetColor()) {
                int border = titleBar.evaluateColor(
                        finBarStyleBorder.getStartingColor(),
                        finBarStyleBorder.getEndColor(),
                        finBarStyleBorder.getStartingOffset(),
                        finBarStyleBorder.getEndOffset(),
                        startColor
                );
                titleBar.getDividerView().setBackgroundColor(border);
            }

            if (oldLe != null && finBarStyleR2.supportOffsetColor()) {
                int colorR1 = titleBar.evaluateColor(
                        finBarStyleR2.getStartingColor(),
                        finBarStyleR2.getEndColor(),
                        finBarStyleR2.getStartingOffset(),
                        finBarStyleR2.getEndOffset(),
                        startColor
                );

                ViewUtils.setDrawable(
                        this.titleBar.getRightItem2(),
                        DrawableUtils.instance.tintMutable(colorR1, this.titleBar.getRightItem2().getDrawable())
                );
                this.titleBar.getRightItem2().setTextColor(colorR1);
            }

            if (oldRi != null && finBarStyleR1.supportOffsetColor()) {
                int colorR2 = titleBar.evaluateColor(
                        finBarStyleR1.getStartingColor(),
                        finBarStyleR1.getEndColor(),
                        finBarStyleR1.getStartingOffset(),
                        finBarStyleR1.getEndOffset(),
                        startColor
                );

                ViewUtils.setDrawable(
                        this.titleBar.getRightItem1(),
                        DrawableUtils.instance.tintMutable(colorR2, this.titleBar.getRightItem1().getDrawable())
                );
                this.titleBar.getRightItem1().setTextColor(colorR2);
            }

            // Below API 23 the home activity's status bar color is used. The my-purse page always
            // gets the same style flags. Other pages ask the style whether startColor calls for a
            // gray status bar.
            if (finBarStyle.supportOffsetStatus()) {
                if (Build.VERSION.SDK_INT < 23) {
                    setHomeStatusBar(R.color.home_status_bar_color);
                } else {
                    if (StringUtils.contains(this.url, "/loan/my-purse/#/")) {
                        StatusBarUtil.setStatusBarStyle(hostActivity, true, true);
                    } else {
                        boolean isMap = finBarStyle.isUseGrayStatusBar(startColor);
                        StatusBarUtil.setStatusBarStyle(hostActivity, true, isMap);
                    }
                }
            }
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
        }
    }

    /**
     * Remembers the handler name, then has the page pass typeof <name> to
     * CheckFunctionJsInterface.onLoaded. For "onClickReturnBtn" that passes "function" or
     * "undefined". Empty names are ignored.
     */
    public final void checkJsFunction(String function) {
        if (StringUtils.isNotEmpty(function)) {
            jsCheckFunction = function;
            JsHelper.invokeJsMethodWithParam(webView, "CheckFunctionJsInterface.onLoaded", "typeof " + function);
        }
    }

    @Override
    public void onTitleReceived(String title) {
        // Titles that are empty or are themselves http(s) URLs are dropped, so the bar does not
        // show a page's address as its title.
        if (StringUtils.isNotEmpty(title)
                && !URLUtil.isNetworkUrl(title)) {
            this.titleBar.setTitle(title);
        }
    }

    /**
     * Hides the menu only when it shows the feedback text, so a menu set up for sharing or other
     * use is left alone.
     */
    public final void hideFeedbackIfNeeded() {
        CharSequence text = titleBar.getMenuView().getText();
        if (HIT_TEXT_FEEDBACK.contentEquals(text)) {
            this.titleBar.setMenuVisibility(View.GONE);
            this.titleBar.setMenuClickListener(null);
        }
    }

    private static final String HIT_TEXT_FEEDBACK = "反馈";

    /**
     * Shows the menu as the feedback button, which opens the feedback URL in a new-task browser
     * activity.
     */
    public final void showFeedbackButton() {
        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setMenuClickListener(v -> ApplyCardAndLoanWebBrowserFragment.this.onFeedbackClick(v));
        titleBar.setMenuText(HIT_TEXT_FEEDBACK);
    }

    /**
     * Each navigation resets the bar: the menu and right items are hidden, a loading title is
     * shown, titleFromPage is cleared, and the new URL's bar_style is applied. Without a style,
     * pull refresh is turned on and the online service icon may be added.
     */
    @Override
    public void onWebPageStarted(WebView view, String mUrl, Bitmap favicon) {
        TLogger.logDebug(TAG, "onPageStarted() " + mUrl);
        titleBar.setMenuVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightItem2());
        ViewUtils.hide(titleBar.getRightItem1());
        pageFinished = false;
        titleBar.setTitle("正在加载...");
        titleFromPage = false;
        boolean barStyleActive = applyBarStyleFromPage(mUrl);
        // The new result is compared with the previous page's flag before it is overwritten, so
        // the style reset happens only when a styled page is followed by a plain one.
        if (!barStyleActive && this.barStyleActive) {
            if (titleBar.isStyled()) {
                titleBar.resetStyle();
            }
        }
        this.barStyleActive = barStyleActive;
        if (barStyleActive) {
            webView.getPullWebViewClient().setPullRefreshEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullRefreshEnabled(true);
            // 显示在线客服按钮
            AdOperationInfo.Config config = ProviderRouter.getMainProvider().getBmsConfig("kaniu_webview_onlineservice_new");
            if (!isOnlineServiceHidden() && config != null && OnlineServiceHelper.INSTANCE.hasValidUrl(config)) {
                titleBar.setRightIcon(com.zenlanix.lib.base.R.drawable.icon_service_white, true);
                titleBar.setRightIconClickListener(v -> checkOnlineServiceVisible(view, config, v));
            }
        }
        // URL 要求时禁止下拉刷新
        if (StringUtils.contains(mUrl, "knIsDisablePullRefresh=true")) {
            webView.getFenritraWebViewClientExt().setPullDownEnabled(false);
        }

        // A query value of exactly "1" shows the feedback button; any other value, or no parameter
        // at all, hides it if it is showing.
        if (StringUtils.contains(mUrl, "isNeedFeedback")) {
            String isNeedFeedback = Uri.parse(mUrl).getQueryParameter("isNeedFeedback");
            //需要显示反馈按钮
            if ("1".equals(isNeedFeedback)) {
                showFeedbackButton();
            } else {
                hideFeedbackIfNeeded();
            }
        } else {
            hideFeedbackIfNeeded();
        }

    }

    /**
     * Extracts the bar_style query value, which may be missing, and applies it; returns whether a
     * style was applied.
     */
    public final boolean applyBarStyleFromPage(String mUrl) {
        String barStyle = UrlUtil.getQueryParameterFromUrl(mUrl, KN_BAR_STYLE_PARAM);
        return applyBarStyleFromUrl(barStyle);
    }

    @Override
    public void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error reported by the client replaces the page with the no-network view;
        // onRetry reloads this.url.
        TLogger.logDebug(TAG, "onReceiveError() " + failingUrl);
        showNetworkError();
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Only logs; returning false lets the WebView load every URL itself.
        TLogger.logDebug(TAG, "url->" + BaseRouter.format(url));
        return false;
    }

    @Override
    public void onWebPageFinished(WebView view, String url) {
        pageFinished = true;
        TLogger.logDebug(TAG, "onPageFinished() " + url);
        // The WebView's built-in error page URL is skipped, so a failed load does not replace the
        // URL that a retry reloads.
        if (StringUtils.isNotEmpty(url) && !"data:text/html,chromewebdata".equalsIgnoreCase(url)) {
            this.url = url;
            TLogger.logDebug(TAG, "" + url);
        }

        // Shows the document title now unless the bar style has fixed one; titles the chrome
        // client missed are picked up here.
        if (!titleFromPage) {
            onTitleReceived(view.getTitle());
        }

        // 更新分享按钮显示状态
        if (PageUrls.isHomePage(url)) {
            shareEnabled = true;
            titleBar.setMenuVisibility(View.VISIBLE);
        } else {
            shareEnabled = false;
        }

        // 处理token页面重定向
        if (url.matches(UrlConfig2.getInstance().getProgressUrl() + "\\?token.+&bankType=.+&id=.+")) {
            if (hasRedirectedToken) {
                webView.loadUrl(tokenUrl);
            } else {
                hasRedirectedToken = true;
            }
        }
        // Clears the loading title set at page start if no real title has replaced it.
        final String title = titleBar.getTitleView().getText().toString();
        if (StringUtils.isNotEmpty(title)
                && title.contains("正在加载...")) {
            titleBar.setTitle("");
        }
    }

    @Override
    public boolean hasFeature(String barStyle) {
        barStyleActive = applyBarStyleFromUrl(barStyle);
        if (barStyleActive) {
            webView.getPullWebViewClient().setPullRefreshEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullRefreshEnabled(true);
        }
        return barStyleActive;
    }

    public final boolean applyBarStyleFromUrl(String barStyle) {
        // Right item drawables are captured before anything changes; the scroll callback uses them
        // to decide whether those items may be tinted.
        Drawable oldRight2 = titleBar.getRightItem2().getDrawable();
        Drawable oldRight1 = titleBar.getRightItem1().getDrawable();

        // Back and home icons are first reset to the dark title color, so each call starts from
        // the default look before any style is applied.
        Bitmap drawableL1 =
                BitmapUtils.createBitmap(hostContext, R.drawable.icon_fenritra_backarrow,
                        getResources().getColor(R.color.fin_title_dark));
        this.titleBar.setBackIcon(new BitmapDrawable(getResources(), drawableL1));
        Bitmap drawableL2 =
                BitmapUtils.createBitmap(hostContext, R.drawable.icon_fenritra_home_selected,
                        getResources().getColor(R.color.fin_title_dark));
        this.titleBar.setHomeIcon(new BitmapDrawable(getResources(), drawableL2));

        if (StringUtils.isEmpty(barStyle)) {
            // Padding is restored only when it differs, for example after a full-screen style set
            // it to 0.
            if (contentContainer.getPaddingTop() != titleBarHeight) {
                contentContainer.setPadding(0, titleBarHeight, 0, 0);
            }
            return false;
        }

        try {
            Gson parser = new Gson();
            // The query value is URL-encoded JSON, for example %7B%22status%22%3A%22default%22%7D
            // decodes to {"status":"default"}.
            String decoded = URLDecoder.decode(barStyle, "UTF-8");
            FinanceBarStyle finBarStyle = parser.fromJson(decoded, FinanceBarStyle.class);
            finBarStyle.initExtendParentAttr();
            TLogger.logDebug(TAG, "FinanceBarStyle > " + finBarStyle);

            ViewUtils.hide(titleBar.getRightItem2());
            ViewUtils.hide(titleBar.getRightItem1());
            // Full-screen styles remove the top padding so the page draws under the title bar.
            if (finBarStyle.isFullScreen()) {
                contentContainer.setPadding(0, 0, 0, 0);
            } else {
                contentContainer.setPadding(0, titleBarHeight, 0, 0);
            }

            // 沉浸式设置
            if (StringUtils.isEmpty(finBarStyle.getStartingStatus())
                    && StringUtils.isEmpty(finBarStyle.getEndStatus())) {
                // 初始色为空，也没有结束色，则单一化设置
                String statusBg = finBarStyle.getStatus();
                // Without a start or end status, a single status value applies: empty or "default"
                // passes true to setStatusBarDark, anything else false.
                boolean isMap = StringUtils.isEmpty(statusBg) || "default".equals(statusBg);
                setStatusBarDark(isMap);

            } else if (StringUtils.isNotEmpty(finBarStyle.getStartingStatus())) {
                // With a starting status, only whether it equals "default" matters; an end status
                // on its own leaves the status bar unchanged.
                setStatusBarDark("default".equals(finBarStyle.getStartingStatus()));
            }

            FinanceBarStyle finBarStyleTitle = finBarStyle.getTitle();
            // Title text from the style sets titleFromPage, so document titles do not replace it
            // until the next page start.
            if (StringUtils.isNotEmpty(finBarStyleTitle.getText())) {
                titleFromPage = true;
                onTitleReceived(finBarStyleTitle.getText());
            }
            // The starting color wins over the plain color. Color.parseColor throws on malformed
            // values, which lands in the catch and resets the bar.
            if (StringUtils.isNotEmpty(finBarStyleTitle.getStartingColor())) {
                titleBar.getTitleView().setTextColor(
                        Color.parseColor(finBarStyleTitle.getStartingColor()));
            } else if (StringUtils.isNotEmpty(finBarStyleTitle.getColor())) {
                titleBar.getTitleView().setTextColor(
                        Color.parseColor(finBarStyleTitle.getColor()));
            }

            final FinanceBarStyle leftItem1 = finBarStyle.getLeftItem1();
            final FinanceBarStyle leftItem2 = finBarStyle.getLeftItem2();
            final FinanceBarStyle rightItem1 = finBarStyle.getRightItem1();
            final FinanceBarStyle rightItem2 = finBarStyle.getRightItem2();

            final FinanceBarStyle barStyleBg = finBarStyle.getBackground();
            // A background image only makes the bar background transparent; this method does not
            // load the image.
            if (StringUtils.isNotEmpty(barStyleBg.getImage())) {
                this.titleBar.getBackgroundView().setBackgroundColor(
                        hostContext.getResources().getColor(R.color.transparent));

            } else if (StringUtils.isNotEmpty(barStyleBg
                    .getColor())
                    || StringUtils.isNotEmpty(barStyleBg.getStartingColor())) {
                // 动态背板
                if (barStyleBg.supportOffsetColor()) {
                    // Offset-capable backgrounds start at their starting color;
                    // applyScrollBarStyle moves them toward the end color as the page scrolls.
                    this.titleBar.getBackgroundView().setBackgroundColor(
                            Color.parseColor(barStyleBg.getStartingColor()));
                    setBarBackgroundColor(Color.parseColor(barStyleBg.getStartingColor()));
                } else if (StringUtils.isNotEmpty(barStyleBg.getColor())) {
                    this.titleBar.getBackgroundView().setBackgroundColor(
                            Color.parseColor(barStyleBg.getColor()));
                    setBarBackgroundColor(Color.parseColor(barStyleBg.getColor()));
                }

            }

            FinanceBarStyle finBarStyleBorder = finBarStyle.getSeparator();
            // A separator shows the divider, colored by its starting or plain color; with no
            // separator the divider is hidden.
            if (finBarStyleBorder != null) {
                finBarStyleBorder.compactOffset();
                titleBar.showDivider();
                if (finBarStyleBorder.supportOffsetColor()) {
                    titleBar.getDividerView().setBackgroundColor(Color.parseColor(finBarStyleBorder.getStartingColor()));
                } else if (StringUtils.isNotEmpty(finBarStyleBorder.getColor())) {
                    titleBar.getDividerView().setBackgroundColor(Color.parseColor(finBarStyleBorder.getColor()));
                }
            } else {
                titleBar.hideDivider();
            }

            // Right item 2 takes a single action button. Right item 1 prefers a menu of actions,
            // then a single action; with neither it is hidden.
            if (StringUtils.isNotEmpty(rightItem2.getAction())) {
                setupBarItem(titleBar.getRightItem2(), rightItem2.getAction(), rightItem2);
            } else {
                ViewUtils.hide(titleBar.getRightItem2());
            }

            if (ListUtil.isNotEmpty(rightItem1.getMenuActions())) {
                showMenuActions(rightItem1.getMenuActions());
            } else if (StringUtils.isNotEmpty(rightItem1.getAction())) {
                setupBarItem(titleBar.getRightItem1(), rightItem1.getAction(), rightItem1);
            } else {
                ViewUtils.hide(titleBar.getRightItem1());
            }

            // 设置返回/首页按钮的颜色
            if (leftItem1.supportOffsetColor()) {
                // Left icons follow the same order as the title: starting color first, then plain
                // color, otherwise the dark default set above stays.
                Bitmap drawableLeft1 =
                        BitmapUtils.createBitmap(hostContext, R.drawable.icon_fenritra_backarrow,
                                Color.parseColor(leftItem1.getStartingColor()));
                this.titleBar.setBackIcon(new BitmapDrawable(getResources(), drawableLeft1));
            } else if (StringUtils.isNotEmpty(leftItem1.getColor())) {
                Bitmap drawableLeft1 =
                        BitmapUtils.createBitmap(hostContext, R.drawable.icon_fenritra_backarrow,
                                Color.parseColor(leftItem1.getColor()));
                this.titleBar.setBackIcon(new BitmapDrawable(getResources(), drawableLeft1));
            }


            if (leftItem2.supportOffsetColor()) {
                Bitmap drawableLeft2 =
                        BitmapUtils.createBitmap(hostContext, R.drawable.icon_fenritra_home_selected,
                                Color.parseColor(leftItem2.getStartingColor()));
                this.titleBar.setHomeIcon(new BitmapDrawable(getResources(), drawableLeft2));
            } else if (StringUtils.isNotEmpty(leftItem2.getColor())) {
                Bitmap drawableLeft2 =
                        BitmapUtils.createBitmap(hostContext, R.drawable.icon_fenritra_home_selected,
                                Color.parseColor(leftItem2.getColor()));
                this.titleBar.setHomeIcon(new BitmapDrawable(getResources(), drawableLeft2));
            }

            // Tinting applies to whatever drawable setupBarItem or showMenuActions has just
            // installed on the item.
            if (rightItem1.supportOffsetColor()) {
                int right1FgStartColor = Color.parseColor(rightItem1.getStartingColor());
                Drawable drawable = DrawableUtils.instance.tintMutable(right1FgStartColor, titleBar.getRightItem1().getDrawable());
                ViewUtils.setDrawable(titleBar.getRightItem1(), drawable);
                titleBar.getRightItem1().setTextColor(right1FgStartColor);
            } else if (StringUtils.isNotEmpty(rightItem1.getColor())) {
                int right1FgStartColor = Color.parseColor(rightItem1.getColor());
                Drawable drawable = DrawableUtils.instance.tintMutable(right1FgStartColor, titleBar.getRightItem1().getDrawable());
                ViewUtils.setDrawable(titleBar.getRightItem1(), drawable);
                titleBar.getRightItem1().setTextColor(right1FgStartColor);
            }

            if (rightItem2.supportOffsetColor()) {
                int right2FgStartColor = Color.parseColor(rightItem2.getStartingColor());
                Drawable drawable = DrawableUtils.instance.tintMutable(right2FgStartColor, titleBar.getRightItem2().getDrawable());
                ViewUtils.setDrawable(titleBar.getRightItem2(), drawable);
                titleBar.getRightItem2().setTextColor(right2FgStartColor);
            } else if (StringUtils.isNotEmpty(rightItem2.getColor())) {
                int right2FgStartColor = Color.parseColor(rightItem2.getColor());
                Drawable drawable = DrawableUtils.instance.tintMutable(right2FgStartColor, titleBar.getRightItem2().getDrawable());
                ViewUtils.setDrawable(titleBar.getRightItem2(), drawable);
                titleBar.getRightItem2().setTextColor(right2FgStartColor);
            }

            // 滚动时按偏移量更新标题栏样式
            this.webView.setOnScrollChangeCallBack((scrollTop, top, startColor) -> applyScrollBarStyle(barStyleBg, finBarStyleTitle, leftItem1, leftItem2, finBarStyleBorder, oldRight2, rightItem2, oldRight1, rightItem1, finBarStyle, scrollTop, top, startColor));

            // Reaching this point means every part applied without an exception.
            return true;
        } catch (Exception e) {
            // Any parse or color failure logs the message, falls back to resetBarStyle and reports
            // no active style.
            DebugLog.logDebugGlobal("BarStyle 配置解析失败 -> " + e.getMessage());
            resetBarStyle();
            TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
            return false;
        }
    }

    /**
     * Fallback after a parse failure: restores the padding, default bar style and hidden divider,
     * shows a refresh button in right item 2 and turns pull refresh off.
     */
    public final void resetBarStyle() {
        contentContainer.setPadding(0, titleBarHeight, 0, 0);
        titleBar.resetStyle();
        titleBar.hideDivider();
        setupBarItem(titleBar.getRightItem2(), "refresh_action", null);
        webView.getPullWebViewClient().setPullRefreshEnabled(false);
    }

    public final void setBarBackgroundColor(int backgroundColor) {
        this.titleBar.getBackgroundView().setBackgroundColor(backgroundColor);
    }

    /**
     * close and none leave the item as it is. refresh and share show built-in icons with 4dp
     * padding. Any other non-empty action shows the style's image or text and, on click, calls the
     * page function of that name. An empty action hides the item.
     */
    public final void setupBarItem(ImageTextView target, final String action, @Nullable FinanceBarStyle style) {
        int padding = StatusBarUtil.dpToPxFloat(hostActivity, 4f);
        switch (action) {
            case "close_action":
            case "none_action":
                break;
            case "refresh_action":
                ViewUtils.show(target);
                target.setMode(0);
                target.setPadding(padding, padding, padding, padding);
                Drawable drawable =
                        getResources().getDrawable(R.drawable.ic_refresh);
                target.setImageDrawable(TintUtils.wrap(drawable));
                target.setOnClickListener(v -> onRefreshClick(v));
                break;
            case "share_action":
                ViewUtils.show(target);
                target.setMode(0);
                target.setPadding(padding, padding, padding, padding);
                Drawable shareDrawable =
                        getResources().getDrawable(R.drawable.ic_action_share);
                target.setImageDrawable(TintUtils.wrap(shareDrawable));
                target.setOnClickListener(v -> onShareClick(v));
                break;
            default:
                if (StringUtils.isNotEmpty(action)) {
                    ViewUtils.show(target);
                    // With no style, only the click handler is set, and the item keeps the icon or
                    // text it already had.
                    if (style != null) {
                        final String image = style.getImage();
                        if (TextUtils.isEmpty(image)) {
                            target.setMode(1);
                            target.setText(style.getText());
                        } else {
                            target.setMode(0);
                            target.setPadding(0, 0, 0, 0);
                            // A non-empty image is loaded by URL with Glide, with no padding, in
                            // image mode.
                            Glide.with(hostActivity).load(image).into(target);
                        }
                    }
                    target.setOnClickListener(v -> onCustomActionClick(action, v));
                } else {
                    ViewUtils.hide(target);
                }
                break;
        }
    }

    /**
     * Converts action names into menu items, puts the "more" icon in the right slot and opens the
     * popup on tap.
     */
    public final void showMenuActions(List<String> actions) {
        final List<ActionMenuPopup.MenuItem2> styleActions = FinanceBarStyle.getFenritraSupportMenuAction(actions);
        titleBar.setRightIcon(R.drawable.icon_fenritra_bar_more, false);
        titleBar.setRightIconClickListener(v -> showMenuPopup(styleActions, v));
    }

    /**
     * Below API 23 the home activity's status bar color is used; on newer versions the my-purse
     * page always passes true and other pages pass isDark.
     */
    public final void setStatusBarDark(boolean isDark) {
        if (Build.VERSION.SDK_INT < 23) {
            setHomeStatusBar(R.color.home_status_bar_color);
        } else {
            if (StringUtils.contains(this.url, "/loan/my-purse/#/")) {
                StatusBarUtil.setStatusBarStyle(hostActivity, true, true);
            } else {
                StatusBarUtil.setStatusBarStyle(hostActivity, true, isDark);
            }
        }
    }

    /**
     * Only a HomeActivity host reacts; the color resource is passed to its selectTab.
     */
    public final void setHomeStatusBar(int color) {
        if (hostActivity instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) hostActivity;
            activity.selectTab(color);
        }
    }

    /**
     * Turns refresh on or off in a HomeActivity host, then sets the status bar style for any host.
     */
    public final void setHomeStatusBarMode(boolean needReFresh) {
        if (hostActivity instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) hostActivity;
            activity.setRefreshEnabled(needReFresh);
        }
        StatusBarUtil.setStatusBarStyle(this.hostActivity, true, true);
    }

    /**
     * Toast after a share: copy-link and SMS have their own success messages, and a failure shows
     * the given message, or a generic one when the message is empty.
     */
    public final void shareContent(final String title, final String content, final String link) {
        ShareParam params = new ShareParam();
        params.setTitle(title);
        params.setContent(content);
        params.setUrl(link);

        ShareHelper shareHelper = new ShareHelper(hostContext);
        shareHelper.share(params.build(), new ShareCallback() {

            @Override
            public void onStart(ShareTarget shareItem) {

            }

            @Override
            public void onSuccess(ShareTarget target) {
                if (target == ShareTarget.COPYLINK) {
                    ToastUtil.show("复制链接成功");
                } else if (target == ShareTarget.SMS) {
                    ToastUtil.show("短信分享成功");
                } else {
                    ToastUtil.show("分享成功");
                }
            }

            @Override
            public void onFailure(ShareTarget target, int errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.show("分享失败");
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * The header is created and attached once; its listener is set again on every call.
     */
    public final void initLoadProgress() {
        if (loadProgress == null) {
            loadProgress = new WebViewHeaderLoadProgress(hostContext);
            loadProgress.attachTo(webView);
        }
        loadProgress.setProgressListener(() -> onVirtualLoaded());
    }

    /**
     * Used when url is not http(s): hides the WebView, shows the load-failed view and, if there
     * are arguments, sets the title from them.
     */
    public final void showLoadError() {
        TLogger.logDebug(TAG, "initLoadError: " + this.url);
        ViewUtils.hide(webView);
        networkErrorView.showLoadFailed();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            this.titleBar.setTitle(title);
        }

    }

    @Override
    public void onNetworkChanged() {
        // Reloads this.url, the last finished page rather than the first one, and shows the
        // WebView again.
        webView.loadUrl(this.url);
        ViewUtils.show(webView);
    }

    @Override
    public void onClick(View v) {
        // The more button shares on home pages and reloads otherwise; return and close probe the
        // page for its own handlers before acting.
        int id = v.getId();
        if (id == R.id.iv_more_func) {
            if (shareEnabled) {
                shareContent("卡牛办卡,极速审核", "卡牛办卡,极速审核,通过率高,更有话费现金送~",
                        PageUrls.HOME_URL);
            } else {
                webView.reload();
            }
        } else if (id == R.id.return_image) {
            onReturnClicked();
        } else if (id == R.id.close_image) {
            checkJsFunction("onClickCloseBtn");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cj0376133_browser, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Whole-document drawing has to be enabled before any WebView is created, so it comes
        // before initWebView.
        WebView.enableSlowWholeDocumentDraw();
        // Injection sets url and from from the arguments; the explicit read below then sets url
        // again, to null when the key is missing.
        ARouter.getInstance().inject(this);
        tokenUrl = UrlConfig2.getInstance().getProgressUrl() + "?" + "token" + "=" + PushClientManager.getInstance().getToken();
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        // Bar height plus status bar height gives the top padding used for non-full-screen pages.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        titleBarHeight += StatusBarUtil.getStatusBarHeight(hostContext);
        // Order matters: initWebView creates the views that initViews and bindBarListeners use.
        initWebView();
        initViews();
        bindBarListeners();

        if (requestFrom == 6) {
            navigateToLogin();
        }
        logPNav();
        logPageEntry();

        // Non-http(s) urls, including null, show the load-failed view instead of being loaded.
        if (!URLUtil.isNetworkUrl(this.url)) {
            showLoadError();
        } else {
            // The load is posted to the WebView, so it runs in a later main-thread task rather
            // than inside onActivityCreated.
            webView.post(() -> loadInitialUrl());
        }
    }

    private void loadInitialUrl() {
        webView.loadUrl(url);
    }

    public final void bindBarListeners() {
        titleBar.setBackClickListener(this);
        titleBar.setMenuClickListener(this);
    }
    /**
     * 打开文件选择器
     */
    public final void openFileChooser(ValueCallback<Uri[]> callback) {
        // An earlier pending callback is answered with null before being replaced; request code 1
        // sends the result back through fileChooserCallback.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = callback;
        openCameraOrGallery(1);
    }

    @Override
    public boolean isActive() {
        barStyleActive = false;
        contentContainer.setPadding(0, titleBarHeight, 0, 0);
        titleBar.resetStyle();
        titleBar.hideDivider();
        webView.getPullWebViewClient().setPullRefreshEnabled(true);
        titleBar.setMenuVisibility(View.GONE);
        ViewUtils.hide(titleBar.getRightItem2());
        ViewUtils.hide(titleBar.getRightItem1());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100, 102 and 5 go to the WebView client extension's result handler, and code 11
        // calls the page's onPreLoanCheckResult, both only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                case 102:
                case 5:
                    TLogger.logDebug(TAG, "REQUEST_CODE: " + requestCode);
                    webView.getFenritraWebViewClientExt().getActivityResultHandler().onActivityResult(requestCode, resultCode, data);
                    break;
                case 11:
                    webView.loadUrl("javascript:window.onPreLoanCheckResult()");
                    break;
                default:
                    break;
            }

        } else {
            // For code 11 with a result that is neither OK nor canceled and with data, an error
            // page URL is built from the product, apCode and resultCodeDescription extras, each
            // URI-encoded; product "A 1" becomes productCode=A%201.
            if (requestCode == 11) {
                if (resultCode != Activity.RESULT_CANCELED && data != null) {
                    String productCode = data.getStringExtra("product");
                    String errorCode = data.getStringExtra("apCode");
                    String resultCodeDescription = data.getStringExtra("resultCodeDescription");
                    String errorUrl = UrlConfig.fenritraHomeUrl + "loan/exception/error.html?productCode=" + Uri.encode(productCode)
                            + "&errorCode=" + Uri.encode(errorCode) +
                            "&resultCodeDescription=" + Uri.encode(resultCodeDescription);
                    webView.loadUrl(errorUrl);
                }
            }
        }

        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            if (singleFileCallback == null)
                return;
            Uri uri = cameraImageUri;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }

            if (uri != null) {
                String path = UriPathResolver.getPath(hostContext, uri);
                if (!StringUtils.isEmpty(path)) {
                    uri = Uri.parse("file:///" + path);
                }
            }


            singleFileCallback.onReceiveValue(uri);
            singleFileCallback = null;
        } else if (requestCode == 1 && fileChooserCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else {
                    results = new Uri[]{cameraImageUri};
                }

            }
            fileChooserCallback.onReceiveValue(results);
            fileChooserCallback = null;
        } else {
            // Any other case, including code 9 without OK, answers a pending single-file callback
            // with null.
            if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(null);
                singleFileCallback = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the retry listener, then removes the pull wrapper from its container before
        // destroying the WebView; teardown exceptions are only logged.
        if(networkErrorView != null) { networkErrorView.clearListener(); }
        if (webView != null) {
            try {
                container.removeView(pullWebView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared pending URL each time this page is resumed.
        WebViewCallbacks.pendingUrl = "";
        // Set by the online service button; the page steps back once when the user returns from
        // it.
        if (goBackPending) {
            goBackPending = false;
            webView.goBack();
        }
    }

    public final void openCameraOrGallery(final int requestCode) {
        // After camera permission, opens a chooser with the gallery as the main intent and photo
        // capture as an extra option. The photo goes to a temp .jpg, named from the MD5 of the
        // current time, whose file URI is stored in cameraImageUri; onDenied does nothing.
        PermissionUtil.request(
                new AppConfig2.Builder().setContext(this.hostContext)
                        .addItem(Manifest.permission.CAMERA).setHandler(new PermissionListener() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {

                        // 相册选择为主，拍照作为附加选项
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String name = Md5Digest.md5(String.valueOf(System.currentTimeMillis()));
                        File dir = new File(CachePaths.tempDir + name + ".jpg");

                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProviderUtil.toUri(getHostContext(ApplyCardAndLoanWebBrowserFragment.this), dir));
                        cameraImageUri = Uri.fromFile(dir);

                        Intent galleryIntent = new Intent();
                        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

                        Intent chi = Intent.createChooser(galleryIntent, "选择打开方式");
                        // The capture intent is offered next to the gallery, so a missing data URI
                        // in the result means the photo came from the camera.
                        chi.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
                        chi.putExtra(Intent.EXTRA_INTENT, galleryIntent);

                        startActivityForResult(chi, requestCode);
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {

                    }
                }).build());
    }
}
