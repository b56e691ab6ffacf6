/*
 * Shows a loan or card-application page in a pull-to-refresh web view and keeps the native title
 * bar, status bar and back navigation in step with it. onCreate injects routed extras.
 * initFromIntent then builds the views, registers three JavaScript bridges, loads the "url" extra
 * and sends entry events, or finishes when no URL is given. Page start and finish callbacks update
 * the title, pageUrl and an optional bar style. That style comes from a URL-encoded JSON
 * "bar_style" parameter and is recolored as the page scrolls. Back and close first ask the page,
 * through CheckFunctionJsBridge, whether it defines its own handler, and fall back to native
 * behaviour.
 */
package com.cymevik.repayment.loan.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.encrypt.Md5Digest;
import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.cymevik.repayment.base.model.adv.AdOperationInfo;
import com.cymevik.repayment.base.style.FinanceBarStyle;
import com.cymevik.repayment.base.ui.base.BasePageStayActivity;
import com.cymevik.repayment.base.widget.ImageTextView;
import com.cymevik.repayment.base.widget.WebViewHeaderLoadProgress;
import com.cymevik.repayment.loan.webview.LoanWebView;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import unnamed.ActionMenuPopup;
import unnamed.ActivityUtils;
import unnamed.EventTracker;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AppContext;
import com.cymevik.aRepayment.ui.webview.MyMoneySmsVersionJSInterface;
import unnamed.BaseRouter;
import unnamed.BitmapUtils;
import unnamed.DebugLog;
import unnamed.DrawableUtils;
import unnamed.EventReport;
import unnamed.FeatureGate;
import unnamed.FileProviderUtil;
import unnamed.FileUtils;
import com.bumptech.glide.Glide;
import unnamed.TintUtils;
import unnamed.JsHelper;
import com.google.gson.Gson;
import unnamed.ListUtil;
import unnamed.ApplyCardJsHandler;
import unnamed.NativeLoanSwitch;
import unnamed.NetworkUtils;
import unnamed.NoNetworkViewHelper;
import unnamed.OnlineServiceHelper;
import unnamed.PermissionListener;
import unnamed.AppConfig2;
import unnamed.PermissionUtil;
import unnamed.PermissionWebChromeClient;
import unnamed.R;
import unnamed.RouterUtils;
import unnamed.OnScrollChangeCallBack;
import unnamed.ShareCallback;
import unnamed.ShareHelper;
import unnamed.ShareParam;
import unnamed.ShareTarget;
import unnamed.PageUrls;
import unnamed.StatusBarManager;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.SuiAlertDialog;
import unnamed.TLogger;
import unnamed.TitleBar;
import unnamed.ToastUtils;
import unnamed.CompatRouter;
import unnamed.UrlConfig;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.WebViewCallbacks;
import unnamed.UrlConfig2;

/**
 * Reachable through ARouter at this path or through newIntent/startLoanWebActivity. The overridden
 * hasFeature and isActive apply and reset the bar style, and the
 * onPageStarted3/onPageFinished3/onReceivedError3 callbacks drive the title bar from the web view.
 */
@Route(path = "/loan/applyloan")
public class LoanWebBrowserActivity extends BasePageStayActivity implements View.OnClickListener,
        NoNetworkViewHelper.Listener, LoanWebView.WebClientListener, FeatureGate {

    public static final String EXTRA_URL = "url";
    public LoanWebView loanWebView;
    public TitleBar titleBar;
    public WebViewHeaderLoadProgress progressView;
    /**
     * Starts as the intent URL. onPageFinished3 overwrites it with each finished address, so
     * retries, back-press tracking and click reports use the page currently shown rather than the
     * one first opened.
     */
    @Autowired(name = EXTRA_URL)
    public String pageUrl;


    public NoNetworkViewHelper networkStateView;
    //final 修饰引用类型时，其引用的对象不可变，但该对象的状态可变。
    public final BackPressGuard backPressGuard = new BackPressGuard();
    /**
     * False from page start to page finish. LoanChromeClient only forwards loading progress to
     * progressView while this is false.
     */
    public boolean pageFinished = false;
    /**
     * Set when the customer-service button loads the online service into the web view. onResume
     * then steps the web view back once and clears the flag.
     */
    public boolean needGoBackOnResume = false;
    public WebViewCallbacks webViewClient;
    /**
     * Single-URI upload callback. It is answered under request code 9 with the picked or captured
     * URI, or with null by the fallback branch of onActivityResult, and is cleared after either
     * answer.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * URI of the file the last capture intent was told to write. onActivityResult returns it when
     * the result Intent carries no data URI, which is how a camera capture is told apart from a
     * gallery pick.
     */
    public Uri cameraImageUri;
    /**
     * Pending multi-URI callback from the web view's file chooser. startFileChooser answers any
     * older one with null before replacing it, and onActivityResult answers and clears it under
     * request code 1.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Starts the page for a URL from any Context; the URL travels as the EXTRA_URL extra.
     */
    public static void startLoanWebActivity(Context context, String url) {
        context.startActivity(newIntent(context, url));
    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, LoanWebBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * Declares no extra event types, and onEvent below ignores whatever it receives.
     */
    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    @Override
    public void onEvent(String event, Bundle data) {
    }

    /**
     * Read from the "isApplyLoanIndexPage" extra with default true, and forced to true when the
     * URL equals LOAN_HOME_URL. It only decides whether the apply-loan entry event is sent.
     */
    public boolean isApplyLoanIndexPage = true;

    /**
     * True while a bar style from the URL or from hasFeature is in effect. The scroll callback
     * returns early when it is false, and LoanChromeClient does not push document titles while it
     * is true.
     */
    public boolean barStyleApplied;
    /**
     * Set when the style JSON supplies title text, so onPageFinished3 does not replace that text
     * with the document title. onPageStarted3 resets it for every new load.
     */
    public boolean titleFromStyle;


    /**
     * Title bar height plus system status bar height in pixels. It is the top padding contentRoot
     * gets for every non-full-screen layout, so content starts below the bar.
     */
    public int statusBarHeight;
    public View contentRoot;
    public FrameLayout webContentLayout;


    /**
     * 办卡首页
     */
    public static final String CARD_HOME_URL = UrlConfig2.getInstance().getChannelHomeUrl();
    /**
     * 贷款首页
     */
    public static final String LOAN_HOME_URL = UrlConfig2.getInstance().getLoanFrontCommonUrl();

    /**
     * Outer pull-to-refresh container. loanWebView is the web view it holds, taken from it in
     * initViews.
     */
    public BasePullWebView pullWebView;
    /**
     * 带 token 的进度页地址
     */
    public String tokenUrl;

    /**
     * 进度页是否已加载过
     */
    public boolean progressPageLoaded = false;

    /**
     * Name of the JavaScript function last asked about through checkFunctionDefined. The bridge
     * reads it when the page answers, to pick the native fallback, and it keeps its value after
     * the answer runs.
     */
    public String pendingCheckFunction;

    /**
     * Last accepted page title. It prefixes the back and close click reports, and stays null until
     * a first title arrives.
     */
    public String pageTitle;

    /**
     * True when the finished page is a home page according to PageUrls.isHomePage. In that state
     * the right image shares a fixed link instead of reloading, and handleWebBack closes the
     * screen instead of going back in history.
     */
    public boolean isSharePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any WebView exists in the process, which is why it comes before
        // setContentView inflates the pull web view.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.loan_common_pull_refresh_webview_activity_layout);
        // Fills pageUrl from the routed extras. initFromIntent reads the same extra again straight
        // from the Intent.
        ARouter.getInstance().inject(this);

        // Computed before initFromIntent because setupWebView applies the bar style from the first
        // URL, and that pads contentRoot by this height.
        statusBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height) + StatusBarUtil.getStatusBarHeight(this);

        initFromIntent();


    }

    /**
     * Order matters: initViews creates titleBar, loanWebView and pullWebView; setupWebView
     * configures and loads them; bindToolbarActions needs titleBar; tracking needs the final
     * isApplyLoanIndexPage. tokenUrl is the progress URL with the push token appended, so progress
     * URL P and token T give "P?token=T".
     */
    public final void initFromIntent() {
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra(EXTRA_URL);
        isApplyLoanIndexPage = intent.getBooleanExtra("isApplyLoanIndexPage", true);
        tokenUrl = UrlConfig2.getInstance().getProgressUrl() + "?token=" + AppConfig.getMainProvider().getPushToken();
        // Without a URL no views are wired and the screen finishes. onDestroy then finds
        // loanWebView null and skips the web view teardown.
        if (StringUtils.isEmpty(pageUrl)) {
            ToastUtils.show("无法打开网址，请重试");
            finish();
            return;
        }
        if (StringUtils.equals(pageUrl, LOAN_HOME_URL)) {
            isApplyLoanIndexPage = true;
        }
        // init webView and addJavaScriptInterface
        initViews();
        setupWebView();
        bindToolbarActions();
        initPageTracking();
    }

    /**
     * networkStateView and contentRoot both wrap the same root layout. The chrome client set here
     * handles file choosing, progress, alerts and titles. bindClient links pullWebView to the same
     * pull client that later setRefreshEnabled calls toggle.
     */
    public final void initViews() {
        titleBar = new TitleBar(this, findView(R.id.common_titlebar));
        networkStateView = new NoNetworkViewHelper(self, findView(R.id.root_ly));
        contentRoot = findView(R.id.root_ly);
        // webview container
        webContentLayout = (FrameLayout) findView(R.id.web_content_fl);
        pullWebView = (BasePullWebView) findViewById(R.id.pull_web);
        pullWebView.setContainerView(View.inflate(this, R.layout.loan_applycard_webview_container, null));
        pullWebView.setHeadMarginTop(StatusBarUtil.dpToPxDouble(AppContext.getContext(), 6.75));
        loanWebView = (LoanWebView) pullWebView.getmWebView();
        webViewClient = loanWebView.getFenritraWebViewClientExt().getDelegate();
        setWebView(loanWebView);
        loanWebView.setOnWebClientListener(this);
        // Needed so onShowFileChooser, onProgressChanged, onJsAlert and onReceivedTitle reach this
        // activity's inner classes.
        loanWebView.setWebChromeClient(new FileChooserChromeClient(activityContext));
        pullWebView.bindClient(loanWebView.getPullWebViewClient());
    }

    public final void bindToolbarActions() {
        titleBar.setBackClickListener(this);
        titleBar.setCloseClickListener(this);
        titleBar.setTitleClickListener(this);
    }

    /**
     * The JavaScript bridges are added before loadUrl because WebView exposes injected objects
     * only to pages loaded after the call. "CheckFunctionJsInterface" receives the answers
     * requested by checkFunctionDefined, and "android" exposes this activity itself.
     */
    public final void setupWebView() {
        setTranslucentStatus(true);
        pullWebView.setReflashingDrawableId(R.drawable.fenritra_anim_list);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(R.drawable.fenritra_pulldown_anim_list);
        loanWebView.addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
        loanWebView.addJavascriptInterface(this, "android");
        loanWebView.addJavascriptInterface(new CheckFunctionJsBridge(), "CheckFunctionJsInterface");
        loanWebView.setVisibility(View.VISIBLE);
        loanWebView.loadUrl(pageUrl);
        TLogger.logDebug("LoanWebBrowserActivity", "Load url: " + pageUrl);
        // Styles the bar for the first URL right away. onPageStarted3 applies the style again once
        // loading actually begins.
        applyBarStyleFromUrl(pageUrl);
        initProgressListener();
    }

    public final void initPageTracking() {
        initTrackingEvents();
        trackHomeEntry();
    }

    /**
     * Card home takes precedence, so a card home opened with the loan flag set still sends only
     * the card event.
     */
    public final void initTrackingEvents() {
        if (StringUtils.equals(pageUrl, CARD_HOME_URL)) {
            EventTracker.event("enterApplycardPage").send();
        } else if (isApplyLoanIndexPage) {
            EventTracker.event("enterApplyloanPage").send();
        }
    }

    /**
     * The progress view is created and attached only once. Its listener runs onNetworkRetry, which
     * turns an offline load into the error page.
     */
    public final void initProgressListener() {
        if (progressView == null) {
            progressView = new WebViewHeaderLoadProgress(activityContext);
            progressView.attachTo(loanWebView);
        }
        progressView.setProgressListener(LoanWebBrowserActivity.this::onNetworkRetry);
    }

    /**
     * Tags the page as the card or loan home by exact URL match; any other URL sends no page tag.
     */
    public final void trackHomeEntry() {
        if (StringUtils.equals(pageUrl, CARD_HOME_URL)) {
            EventTracker.trackPage("CAHome");
        } else if (StringUtils.equals(pageUrl, LOAN_HOME_URL)) {
            EventTracker.trackPage("LoanHome");
        }
    }

    /**
     * Does nothing when the network is available, so only offline loads switch to the error view.
     */
    private void onNetworkRetry() {
        if (!NetworkUtils.isNetworkAvailable()) {
            TLogger.logDebug("LoanWebBrowserActivity", "onVirtualLoaded#initNoNetwork");
            showErrorPage();
        }
    }

    /**
     * Registering this activity as listener routes the error view's retry to onRetry, which
     * reloads pageUrl and shows the web view again.
     */
    public final void showErrorPage() {
        ViewUtils.hide(loanWebView);
        networkStateView.showNetworkError();
        networkStateView.setListener(this);
    }

    /**
     * Toggles the whole title bar, not the progress view.
     */
    public void setProgressVisible(boolean visible) {
        titleBar.setVisible(visible);
    }

    @Override
    public void onRetry() {
        onNetworkChanged();
    }

    /**
     * Reloads the last finished address, since onPageFinished3 keeps pageUrl current, rather than
     * the URL the screen was opened with.
     */
    @Override
    public void onNetworkChanged() {
        loanWebView.loadUrl(pageUrl);
        ViewUtils.show(loanWebView);
    }

    @Override
    public void closeActivity() {
        handleWebBack();
    }

    /**
     * Goes back in web history only when there is history, the current page is not
     * PageUrls.HOME_URL and isSharePage is false. Otherwise the base class closes the screen.
     */
    public final void handleWebBack() {
        if (loanWebView.canGoBack() && !StringUtils.equals(loanWebView.getUrl(), PageUrls.HOME_URL) && !isSharePage) {
            loanWebView.goBack();
            // After one step back, the URL is compared with two fixed page patterns. A match takes
            // a second step back (the else branch), so those pages are skipped when returning.
            if (!loanWebView.getUrl()
                    .matches("https?://wap-ebank.pingan.com/weixin/modules/online_apply_card/index.html.scc=\\d+&ccp=\\d+#/.*")
                    && !loanWebView.getUrl()
                    .contains("http://m.youguu.com/mobile/redpackets/#/?join_channel=123&load_channel=123")) {
                // Landing on the plain token progress page after a progress page with details has
                // already loaded empties the history, so the next back closes the screen instead
                // of cycling through progress pages.
                if (loanWebView.getUrl().equals(tokenUrl) && progressPageLoaded) {
                    clearBackStack();
                }
            } else {
                loanWebView.goBack();
            }
        } else {
            super.closeActivity();
        }
    }

    /**
     * Steps back until WebView reports no history left.
     */
    public final void clearBackStack() {
        while (loanWebView.canGoBack()) {
            loanWebView.goBack();
        }
    }

    /**
     * On the fixed loan front page, when the native loan switch is on, back opens the native
     * "/app/applyloan" route and finishes. Otherwise back is handed to the page unless
     * BackPressGuard says the user has pressed repeatedly without effect.
     */
    public final void handleReturn() {
        if (StringUtils.equals(pageUrl, "https://res.finance.example/public-vue/loan-front-common/index.html")
                && NativeLoanSwitch.isEnabled()) {
            TLogger.logDebug("LoanWebBrowserActivity", "Need nav loan main...");
            Uri.Builder builder = CompatRouter.newBuilder().path("/app/applyloan");
            RouterUtils.navigate(activityContext, builder.build().toString());
            finish();
            return;
        }
        // The guard only counts presses on a URL it was armed with. It is armed by the bridge
        // after the page's own onClickReturnBtn ran, so a page that swallows back presses is
        // bypassed by onBackPressed.
        if (BackPressGuard.checkBackRepeat(backPressGuard, pageUrl)) {
            TLogger.logDebug("LoanWebBrowserActivity", "5秒内连续返回3次无反应，强制执行终端返回逻辑");
            onBackPressed();
        } else {
            checkFunctionDefined("onClickReturnBtn");
        }
    }

    /**
     * Hardware back entry point from onKeyDown. It reports the click with the page title prefix,
     * then follows the same path as the title bar back button.
     */
    public final void onBackKey() {
        EventReport.click(pageTitle + "_贷款终端返回").setUrl(pageUrl).log();
        handleReturn();
    }

    /**
     * 让页面回调 CheckFunctionJsInterface.onLoaded 告知该 js 方法是否已定义
     */
    public final void checkFunctionDefined(String functionName) {
        // An empty name does nothing, so no back or close action follows. The name is stored
        // before the script runs so the asynchronous answer can find it. The bridge treats the
        // answer "function" as defined.
        if (StringUtils.isNotEmpty(functionName)) {
            pendingCheckFunction = functionName;
            JsHelper.invokeJsMethodWithParam(loanWebView, "CheckFunctionJsInterface.onLoaded", "typeof " + functionName);
        }
    }

    @Override
    public void initPageParams(Map<String, String> params) {
        params.put("ActivityName", "LoanWebBrowserActivity");
    }

    @Override
    public void setStatusBarColor(int colorRes) {
        // Does nothing until the base class has created a status bar manager.
        StatusBarManager manager = this.statusBarManager;
        if (manager == null) {
            return;
        }
        manager.applyColor(getResources().getColor(colorRes), getWindow());
    }

    public final void setStatusBarDark(boolean dark) {
        // Icon styling of the status bar is only requested from API 23 (M) on; older devices get
        // the semi-transparent color instead, and the dark argument is ignored there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarColor(R.color.little_transparent);
        } else {
            StatusBarUtil.setStatusBarStyle(self, true, dark);
        }
    }

    /**
     * 设置标题栏背景色，纯黑时隐藏背景
     */
    public final void setTitleBarColor(int color) {
        // Alpha is masked off before formatting, so any fully black RGB hides the background. For
        // example 0xFF000000 and 0x80000000 both give "#000000" and hide it, while 0xFFFFFFFF
        // gives "#FFFFFF" and shows it. The color is set before hiding so it is ready when the
        // view reappears.
        String hex = String.format("#%06X", Integer.valueOf(0xffffff & color));
        titleBar.getBackgroundView().setBackgroundColor(color);
        if (hex.endsWith("000000")) {
            ViewUtils.hide(titleBar.getBackgroundView());
        } else {
            ViewUtils.show(titleBar.getBackgroundView());
        }
    }

    @Override
    public void onPageStarted3(WebView view, String url, Bitmap favicon) {
        // Each new load clears the finished flag, hides both side items and shows a loading title
        // until a real title arrives.
        pageFinished = false;
        ViewUtils.hide(titleBar.getLeftView());
        ViewUtils.hide(titleBar.getRightView());
        titleBar.setTitleText("正在加载...");
        titleFromStyle = false;
        // Styles from the new URL take over. If the new URL has no style but the previous page had
        // one, the custom title bar style is reset so it does not leak into the next page.
        boolean isStyleUrl = applyBarStyleFromUrl(url);
        if (!isStyleUrl && barStyleApplied && titleBar.hasCustomStyle()) {
            titleBar.resetStyle();
        }
        barStyleApplied = isStyleUrl;
        // Pull-to-refresh is disabled on styled pages and enabled on plain ones, matching
        // hasFeature and isActive.
        if (isStyleUrl) {
            loanWebView.getPullWebViewClient().setRefreshEnabled(false);

        } else {
            loanWebView.getPullWebViewClient().setRefreshEnabled(true);

            // On plain pages a customer-service icon is added only when the online-service remote
            // config exists and OnlineServiceHelper accepts its URL.
            AdOperationInfo.Config onlineConfig = AppConfig.getMainProvider().getBmsConfig("kaniu_webview_onlineservice_new");
            if (onlineConfig != null && OnlineServiceHelper.INSTANCE.hasValidUrl(onlineConfig)) {
                titleBar.setRightIcon(R.drawable.billimport_icon_customer, true);
                // The click loads the online service into the WebView of this callback. A true
                // result makes onResume step back once when the user returns.
                titleBar.setRightClickListener(view1 ->
                        onCustomerServiceClick(view, onlineConfig, view1)
                );
            }
        }
        // A page can opt out of pulling by this query flag. This switches off the client
        // extension's pull refresh, separate from the setRefreshEnabled calls above.
        if (StringUtils.contains(url, "knIsDisablePullRefresh=true")) {
            loanWebView.getFenritraWebViewClientExt().setPullRefreshEnabled(false);
        }
    }


    @Override
    public void onPageFinished3(WebView view, String url) {
        pageFinished = true;
        // Skips empty URLs and the literal "data:text/html,chromewebdata" address, so pageUrl
        // keeps the last real page for reloads.
        if (StringUtils.isNotEmpty(url) && !"data:text/html,chromewebdata".equalsIgnoreCase(url)) {
            pageUrl = url;
            TLogger.logDebug("LoanWebBrowserActivity", "" + pageUrl);
        }
        // A title from the bar style wins; otherwise the document title is used if it passes
        // onReceivedTitle2's checks.
        if (!titleFromStyle) {
            onReceivedTitle2(view.getTitle());
        }
        if (PageUrls.isHomePage(url)) {
            isSharePage = true;
        } else {
            isSharePage = false;
        }
        // The pattern is the progress URL followed by token, bankType and id parameters. The first
        // matching finish only records that the detailed progress page loaded. Any later matching
        // finish redirects to the plain tokenUrl, which handleWebBack then treats as the root of
        // history.
        if (url.matches(UrlConfig2.getInstance().getProgressUrl() + "\\?token.+&bankType=.+&id=.+")) {
            if (progressPageLoaded) {
                loanWebView.loadUrl(tokenUrl);
            } else {
                progressPageLoaded = true;
            }
        }

        // 清除残留的加载中标题
        if (StringUtils.isEqual(titleBar.getTitleView().getText().toString(), "正在加载...")) {
            titleBar.setTitleText("");
        }
        ApplyCardJsHandler.runCheck(view, pageUrl, true);
    }

    @Override
    public void onReceivedError3(WebView view, int errorCode, String description, String failingUrl) {
        showErrorPage();
    }

    @Override
    public void onReceivedTitle2(String title) {
        // Empty titles and titles that are themselves http or https URLs are ignored, so an
        // address is never shown as the heading and pageTitle keeps the last real title.
        if (StringUtils.isNotEmpty(title) && !URLUtil.isNetworkUrl(title)) {
            pageTitle = title;
            titleBar.setTitleText(title);
        }
    }

    @Override
    public boolean hasFeature(String style) {
        barStyleApplied = applyBarStyle(style);
        loanWebView.getPullWebViewClient().setRefreshEnabled(!barStyleApplied);
        return barStyleApplied;
    }

    @Override
    public boolean isActive() {
        barStyleApplied = false;
        contentRoot.setPadding(0, statusBarHeight, 0, 0);
        titleBar.resetStyle();
        titleBar.hideSeparator();
        loanWebView.getPullWebViewClient().setRefreshEnabled(true);
        ViewUtils.hide(titleBar.getLeftView());
        ViewUtils.hide(titleBar.getRightView());
        return true;
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * A URL without a "bar_style" query parameter takes applyBarStyle's empty path, which restores
     * the default padding and returns false.
     */
    public final boolean applyBarStyleFromUrl(String url) {
        String style = UrlUtils.getQueryParameterFromUrl(url, "bar_style");
        return applyBarStyle(style);
    }

    public final boolean applyBarStyle(String style) {
        // Captured before any item is hidden or reconfigured. The scroll callback tints the left
        // and right items only if they had a drawable at this point.
        Drawable leftDrawable = titleBar.getLeftView().getDrawable();
        Drawable rightDrawable = titleBar.getRightView().getDrawable();
        // No style: keep the default top padding, leave the title bar untouched and report that
        // nothing was applied.
        if (StringUtils.isEmpty(style)) {
            if (contentRoot.getPaddingTop() != statusBarHeight) {
                contentRoot.setPadding(0, statusBarHeight, 0, 0);
            }
            return false;
        }
        // Any failure in decoding, JSON parsing, a missing sub-style or an unparsable color string
        // lands in the catch below. That resets the bar through resetBarStyle and makes this
        // method return false.
        try {
            String json = URLDecoder.decode(style, "UTF-8");
            FinanceBarStyle barStyle = new Gson().fromJson(json, FinanceBarStyle.class);
            barStyle.initExtendParentAttr();
            TLogger.logDebug("LoanWebBrowserActivity", "FinanceBarStyle > " + barStyle);
            ViewUtils.hide(titleBar.getLeftView());
            ViewUtils.hide(titleBar.getRightView());
            // Full-screen styles drop the top padding so web content draws behind the title bar.
            if (barStyle.isFullScreen()) {
                contentRoot.setPadding(0, 0, 0, 0);
            } else {
                contentRoot.setPadding(0, statusBarHeight, 0, 0);
            }

            // A starting status overrides the fixed status, and a style that sets only an end
            // status leaves the status bar as it is. Any value other than "light" passes true.
            if (StringUtils.isEmpty(barStyle.getStartingStatus()) && StringUtils.isEmpty(barStyle.getEndStatus())) {
                setStatusBarDark(!"light".equals(barStyle.getStatus()));
            } else if (StringUtils.isNotEmpty(barStyle.getStartingStatus())) {
                setStatusBarDark(!"light".equals(barStyle.getStartingStatus()));
            }

            final FinanceBarStyle titleStyle = barStyle.getTitle();
            if (StringUtils.isNotEmpty(titleStyle.getText())) {
                titleFromStyle = true;
                onReceivedTitle2(titleStyle.getText());
            }
            // The starting color of a scroll gradient takes precedence over a fixed title color.
            if (StringUtils.isNotEmpty(titleStyle.getStartingColor())) {
                titleBar.getTitleView().setTextColor(Color.parseColor(titleStyle.getStartingColor()));
            } else if (StringUtils.isNotEmpty(titleStyle.getColor())) {
                titleBar.getTitleView().setTextColor(Color.parseColor(titleStyle.getColor()));
            }


            final FinanceBarStyle leftItemStyle = barStyle.getLeftItem1();
            final FinanceBarStyle closeItemStyle = barStyle.getLeftItem2();
            final FinanceBarStyle rightItem1Style = barStyle.getRightItem1();
            final FinanceBarStyle rightItem2Style = barStyle.getRightItem2();
            final FinanceBarStyle backgroundStyle = barStyle.getBackground();

            // A background image only sets the theme color here; the image itself is not loaded.
            // Otherwise a gradient's starting color wins over a fixed color, and both also pass
            // through setTitleBarColor, which hides a black background.
            if (StringUtils.isNotEmpty(backgroundStyle.getImage())) {
                titleBar.getBackgroundView().setBackgroundColor(activityContext.getResources().getColor(R.color.main_theme_color));
                TLogger.logDebugWithPrefix("LoanWebBrowserActivity", "barStyles", "预置背景色");
            } else if (StringUtils.isNotEmpty(backgroundStyle.getColor())
                    || StringUtils.isNotEmpty(backgroundStyle.getStartingColor())) {
                if (backgroundStyle.supportOffsetColor()) {
                    titleBar.getBackgroundView().setBackgroundColor(Color.parseColor(backgroundStyle.getStartingColor()));
                    TLogger.logDebugWithPrefix("LoanWebBrowserActivity", "barStyles", "渐变背景色" + backgroundStyle.getStartingColor());
                    setTitleBarColor(Color.parseColor(backgroundStyle.getStartingColor()));
                } else if (StringUtils.isNotEmpty(backgroundStyle.getColor())) {
                    TLogger.logDebugWithPrefix("LoanWebBrowserActivity", "barStyles", "固定背景色");
                    titleBar.getBackgroundView().setBackgroundColor(Color.parseColor(backgroundStyle.getColor()));
                    setTitleBarColor(Color.parseColor(backgroundStyle.getColor()));
                }
            }

            final FinanceBarStyle separatorStyle = barStyle.getSeparator();
            // A style without a separator hides it. compactOffset is called before the separator
            // colors are read.
            if (separatorStyle != null) {
                separatorStyle.compactOffset();
                titleBar.showSeparator();
                if (separatorStyle.supportOffsetColor()) {
                    titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separatorStyle.getStartingColor()));
                } else if (StringUtils.isNotEmpty(separatorStyle.getColor())) {
                    titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separatorStyle.getColor()));
                }
            } else {
                titleBar.hideSeparator();
            }
            // When neither right item has menu actions or an action, rightItem2 defaults to a
            // refresh button. rightItem2 is drawn in the title bar's left view and rightItem1 in
            // its right view.
            if (ListUtil.isEmpty(rightItem1Style.getMenuActions()) && ListUtil.isEmpty(rightItem2Style.getMenuActions())
                    && StringUtils.isEmpty(rightItem1Style.getAction()) && StringUtils.isEmpty(rightItem2Style.getAction())) {
                rightItem2Style.setAction("refresh_action");
            }
            if (StringUtils.isNotEmpty(rightItem2Style.getAction())) {
                configureBarItem(titleBar.getLeftView(), rightItem2Style.getAction(), rightItem2Style);
            } else {
                ViewUtils.hide(titleBar.getLeftView());
            }

            // For the right view, menu actions take precedence over a single action; with neither
            // the view stays hidden.
            if (ListUtil.isNotEmpty(rightItem1Style.getMenuActions())) {
                showMenuActions(rightItem1Style.getMenuActions());
            } else if (StringUtils.isNotEmpty(rightItem1Style.getAction())) {
                configureBarItem(titleBar.getRightView(), rightItem1Style.getAction(), rightItem1Style);
            } else {
                ViewUtils.hide(titleBar.getRightView());
            }

            // leftItem1 recolors the back arrow and leftItem2 the close icon, each from its
            // starting gradient color or else its fixed color.
            if (leftItemStyle.supportOffsetColor()) {
                titleBar.updateLeftIcon(new BitmapDrawable(getResources(), BitmapUtils.createBitmap(activityContext, R.drawable.nav_btn_back, Color.parseColor(leftItemStyle.getStartingColor()))));
            } else if (StringUtils.isNotEmpty(leftItemStyle.getColor())) {
                titleBar.updateLeftIcon(new BitmapDrawable(getResources(), BitmapUtils.createBitmap(activityContext, R.drawable.nav_btn_back, Color.parseColor(leftItemStyle.getColor()))));
            }

            if (closeItemStyle.supportOffsetColor()) {
                titleBar.setCloseIcon(new BitmapDrawable(getResources(), BitmapUtils.createBitmap(activityContext, R.drawable.top_nav_close_btn, Color.parseColor(closeItemStyle.getStartingColor()))));
            } else if (StringUtils.isNotEmpty(closeItemStyle.getColor())) {
                titleBar.setCloseIcon(new BitmapDrawable(getResources(), BitmapUtils.createBitmap(activityContext, R.drawable.top_nav_close_btn, Color.parseColor(closeItemStyle.getColor()))));
            }

            // Tints whatever drawable configureBarItem or showMenuActions just placed in the right
            // view, and uses the same color for its text.
            if (rightItem1Style.supportOffsetColor()) {
                int currentColor = Color.parseColor(rightItem1Style.getStartingColor());
                ViewUtils.setDrawable(titleBar.getRightView(), DrawableUtils.instance.tintMutable(currentColor, titleBar.getRightView().getDrawable()));
                titleBar.getRightView().setTextColor(currentColor);
            } else if (StringUtils.isNotEmpty(rightItem1Style.getColor())) {
                int colorValue = Color.parseColor(rightItem1Style.getColor());
                ViewUtils.setDrawable(titleBar.getRightView(), DrawableUtils.instance.tintMutable(colorValue, titleBar.getRightView().getDrawable()));
                titleBar.getRightView().setTextColor(colorValue);
            }

            // In the gradient case the left view is tinted only if it has a drawable; the
            // fixed-color case tints it without that check.
            if (rightItem2Style.supportOffsetColor()) {
                int currentColor = Color.parseColor(rightItem2Style.getStartingColor());
                Drawable leftIconDrawable = titleBar.getLeftView().getDrawable();
                if (leftIconDrawable != null) {
                    Drawable tintedDrawable = DrawableUtils.instance.tintMutable(currentColor, leftIconDrawable);
                    ViewUtils.setDrawable(titleBar.getLeftView(), tintedDrawable);
                    titleBar.getLeftView().setTextColor(currentColor);
                }
            } else if (StringUtils.isNotEmpty(rightItem2Style.getColor())) {
                int colorValue = Color.parseColor(rightItem2Style.getColor());
                ViewUtils.setDrawable(titleBar.getLeftView(), DrawableUtils.instance.tintMutable(colorValue, titleBar.getLeftView().getDrawable()));
                titleBar.getLeftView().setTextColor(colorValue);
            }

            // Recolors every styled part from oldScrollY on each scroll, using the style objects
            // captured here. It returns early once barStyleApplied is false. Errors are logged per
            // scroll and do not undo the style.
            loanWebView.setOnScrollChangeCallBack(new OnScrollChangeCallBack() {
                @Override
                public void onScrollChanged(int scrollX, int scrollY, int oldScrollY) {
                    if (!barStyleApplied) {
                        return;
                    }
                    try {
                        if (backgroundStyle.supportOffsetColor()) {
                            TLogger.logDebugWithPrefix("LoanWebBrowserActivity", "barStyles", "滑动渐变背景色");
                            // calculateOffsetColor picks the color for the current scroll offset
                            // from the style's starting and end colors and offsets.
                            setTitleBarColor(titleBar.calculateOffsetColor(backgroundStyle.getStartingColor(), backgroundStyle.getEndColor(), backgroundStyle.getStartingOffset(), backgroundStyle.getEndOffset(), oldScrollY));
                        }
                        if (titleStyle.supportOffsetColor()) {
                            titleBar.getTitleView().setTextColor(titleBar.calculateOffsetColor(titleStyle.getStartingColor(), titleStyle.getEndColor(), titleStyle.getStartingOffset(), titleStyle.getEndOffset(), oldScrollY));
                        }
                        if (leftItemStyle.supportOffsetColor()) {
                            titleBar.setLeftIcon(new BitmapDrawable(getResources(), BitmapUtils.createBitmap(activityContext, R.drawable.nav_btn_back, titleBar.calculateOffsetColor(leftItemStyle.getStartingColor(), leftItemStyle.getEndColor(), leftItemStyle.getStartingOffset(), leftItemStyle.getEndOffset(), oldScrollY))));
                        }
                        if (closeItemStyle.supportOffsetColor()) {
                            titleBar.setCloseIcon(new BitmapDrawable(getResources(), BitmapUtils.createBitmap(activityContext, R.drawable.top_nav_close_btn, titleBar.calculateOffsetColor(closeItemStyle.getStartingColor(), closeItemStyle.getEndColor(), closeItemStyle.getStartingOffset(), closeItemStyle.getEndOffset(), oldScrollY))));
                        }
                        if (separatorStyle != null && separatorStyle.supportOffsetColor()) {
                            titleBar.getSeparatorView().setBackgroundColor(titleBar.calculateOffsetColor(separatorStyle.getStartingColor(), separatorStyle.getEndColor(), separatorStyle.getStartingOffset(), separatorStyle.getEndOffset(), oldScrollY));
                        }
                        if (leftDrawable != null && rightItem2Style.supportOffsetColor()) {
                            int tintColor = titleBar.calculateOffsetColor(rightItem2Style.getStartingColor(), rightItem2Style.getEndColor(), rightItem2Style.getStartingOffset(), rightItem2Style.getEndOffset(), oldScrollY);
                            ViewUtils.setDrawable(titleBar.getLeftView(), DrawableUtils.instance.tintMutable(tintColor, titleBar.getLeftView().getDrawable()));
                            titleBar.getLeftView().setTextColor(tintColor);
                        }
                        if (rightDrawable != null && rightItem1Style.supportOffsetColor()) {
                            int tintColor = titleBar.calculateOffsetColor(rightItem1Style.getStartingColor(), rightItem1Style.getEndColor(), rightItem1Style.getStartingOffset(), rightItem1Style.getEndOffset(), oldScrollY);
                            ViewUtils.setDrawable(titleBar.getRightView(), DrawableUtils.instance.tintMutable(tintColor, titleBar.getRightView().getDrawable()));
                            titleBar.getRightView().setTextColor(tintColor);
                        }
                        // The status bar icon style follows the scroll offset through
                        // isUseGrayStatusBar. Below API 23 only the fixed semi-transparent color
                        // is set.
                        if (barStyle.supportOffsetStatus()) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                setStatusBarColor(R.color.little_transparent);
                            } else {
                                StatusBarUtil.setStatusBarStyle(self, true, barStyle.isUseGrayStatusBar(oldScrollY));
                            }
                        }
                    } catch (Exception e) {
                        TLogger.logErrorThrowable("其他", "loan", "LoanWebBrowserActivity", e);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            DebugLog.logDebugGlobal("BarStyle 配置解析失败 -> " + e.getMessage());
            resetBarStyle();
            TLogger.logErrorThrowable("其他", "loan", "LoanWebBrowserActivity", e);
            TLogger.logDebugWithPrefix("LoanWebBrowserActivity", "barStyles", "解析失败" + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Fallback after a bad style: default padding and style, no separator, a refresh button in the
     * left view and pull-to-refresh disabled. isActive, by contrast, enables refresh.
     */
    public final void resetBarStyle() {
        contentRoot.setPadding(0, statusBarHeight, 0, 0);
        titleBar.resetStyle();
        titleBar.hideSeparator();
        configureBarItem(titleBar.getLeftView(), "refresh_action", null);
        loanWebView.getPullWebViewClient().setRefreshEnabled(false);
    }


    public final void configureBarItem(ImageTextView imageTextView,
                                       String action, @Nullable FinanceBarStyle styleConfig) {
        // Built-in refresh and share icons get 4dp padding on each side.
        int iconPadding = StatusBarUtil.dpToPxFloat(self, 4f);
        // The action string selects the item: refresh reloads, share calls the page's share
        // bridge, close and none leave the view as it is, and any other non-empty name becomes a
        // JavaScript method called on click.
        switch (action) {
            case "refresh_action":
                ViewUtils.show(imageTextView);
                imageTextView.setMode(0);
                imageTextView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                imageTextView.setImageDrawable(TintUtils.wrap(getResources().getDrawable(R.drawable.ic_refresh)));
                imageTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loanWebView.reload();
                    }
                });
                break;
            // The view is not touched, so it keeps whatever visibility applyBarStyle gave it,
            // hidden in practice.
            case "close_action":
            case "none_action":
                break;
            case "share_action":
                ViewUtils.show(imageTextView);
                imageTextView.setMode(0);
                imageTextView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                imageTextView.setImageDrawable(TintUtils.wrap(getResources().getDrawable(R.drawable.forum_share_btn)));
                imageTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareToWeb();
                    }
                });
                break;
            default:
                // Without a style config the view is shown and wired but keeps its previous
                // content. With one, an empty image gives mode 1 with grey text, and an image URL
                // gives mode 0 loaded by Glide with no padding. For example, action "openHelp"
                // makes a click call the page method openHelp through JsHelper.
                if (StringUtils.isNotEmpty(action)) {
                    ViewUtils.show(imageTextView);
                    if (styleConfig != null) {
                        String imageUrl = styleConfig.getImage();
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageTextView.setMode(1);
                            imageTextView.setTextColor(self.getResources().getColor(R.color.one_level_gray));
                            imageTextView.setText(styleConfig.getText());
                        } else {
                            imageTextView.setMode(0);
                            imageTextView.setPadding(0, 0, 0, 0);
                            Glide.with(self).load(imageUrl).into(imageTextView);
                        }
                    }
                    imageTextView.setOnClickListener(v -> onBarItemClick(action, v));
                } else {
                    ViewUtils.hide(imageTextView);
                }
                break;
        }
    }


    /**
     * The right icon becomes a menu button. Each click builds a new popup from the menu list,
     * 101.25dp wide with wrap-content height. A selected item's description is handled like a bar
     * action, and unknown names are called as page JavaScript methods.
     */
    public final void showMenuActions(List<String> custom) {
        final List menuActions = FinanceBarStyle.getFenritraSupportMenuAction(custom);
        titleBar.setRightIcon(R.drawable.ic_action_menus, false);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionMenuPopup actionMenuPopup = new ActionMenuPopup(self, menuActions);
                actionMenuPopup.setListener(new ActionMenuPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, ActionMenuPopup.MenuItem2 item) {
                        switch (item.getDescription()) {
                            case "refresh_action":
                                loanWebView.reload();
                                break;
                            case "close_action":
                            case "none_action":
                                break;
                            case "share_action":
                                shareToWeb();
                                break;
                            default:
                                JsHelper.invokeJsMethod(loanWebView, item.getDescription());
                                break;
                        }
                    }
                });
                actionMenuPopup.show(titleBar.getRightView(), StatusBarUtil.dpToPxDouble(AppContext.getContext(), 101.25), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @Override
    public boolean shouldOverrideUrl(WebView myView, String url) {
        BaseRouter.format(url);
        return false;
    }

    private void onBarItemClick(String action, View view) {
        JsHelper.invokeJsMethod(loanWebView, action);
    }

    /**
     * Runs the page's SSJLCBridgeShare function through a javascript: URL; the share itself
     * happens in the page.
     */
    public final void shareToWeb() {
        loanWebView.loadUrl("javascript:SSJLCBridgeShare()");
    }

    private void onCustomerServiceClick(WebView webView, AdOperationInfo.Config onlineConfig, View view) {
        needGoBackOnResume = OnlineServiceHelper.INSTANCE.loadOnlineService(webView, onlineConfig);
    }

    /**
     * Opens the native share sheet for the given title, text and link. The success toast depends
     * on whether the link was copied, sent by SMS or shared elsewhere, and a failure shows the
     * returned message or a generic one.
     */
    public final void shareContent(String shareTitle, String shareDesc, final String url) {
        ShareParam param = new ShareParam();
        param.setTitle(shareTitle);
        param.setContent(shareDesc);
        param.setUrl(url);
        ShareHelper helper = new ShareHelper(activityContext);
        helper.share(param.build(), new ShareCallback() {
            @Override
            public void onSuccess(ShareTarget target) {
                if (target == ShareTarget.COPYLINK) {
                    ToastUtils.show("复制链接成功");
                } else if (target == ShareTarget.SMS) {
                    ToastUtils.show("短信分享成功");
                } else {
                    ToastUtils.show("分享成功");
                }
            }

            @Override
            public void onStart(ShareTarget target) {

            }

            @Override
            public void onFailure(ShareTarget target, int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show("分享失败");
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    public final void startFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // A WebView file chooser callback must be answered, so an earlier pending one is answered
        // with null before it is replaced. Request code 1 matches the branch in onActivityResult
        // that answers the new one.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        openCameraChooser(1);
    }

    /**
     * 申请相机权限后弹出拍照/选图选择器
     */
    public final void openCameraChooser(int requestCode) {
        // After camera permission is granted, a chooser shows image pickers plus the camera
        // capture intent as an extra choice. The capture file name is the MD5 of the current
        // millisecond time in the photo directory, and cameraImageUri records the same file. On
        // denial only a toast is shown.
        PermissionUtil.request(new AppConfig2.Builder()
                .setContext(activityContext)
                .addItem("android.permission.CAMERA")
                .setHandler(new PermissionListener() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        String path = Md5Digest.md5(String.valueOf(System.currentTimeMillis()));
                        File f = new File(AppConstants.photoDir + path + ".jpg");
                        captureIntent.putExtra("output", Uri.fromFile(f));
                        cameraImageUri = Uri.fromFile(f);
                        Intent contentIntent = new Intent();
                        contentIntent.setType("image/*");
                        contentIntent.setAction("android.intent.action.GET_CONTENT");
                        Intent chooserIntent = Intent.createChooser(contentIntent, "选择打开方式");
                        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{captureIntent});
                        chooserIntent.putExtra("android.intent.extra.INTENT", contentIntent);
                        startActivityForResult(chooserIntent, requestCode);
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {
                        ToastUtils.show("获取相机权限失败");
                    }
                }).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. OK results for codes 2, 3, 5, 100, 101 and 102
        // are forwarded to the web view, and code 11 runs the page's pre-loan check hook.
        if (resultCode == -1) {
            if (requestCode != 2 && requestCode != 3) {
                if (requestCode == 11) {
                    loanWebView.loadUrl("javascript:window.onPreLoanCheckResult()");
                } else if (requestCode == 100 || requestCode == 101 || requestCode == 102 || requestCode == 5) {
                    loanWebView.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                loanWebView.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 11 && resultCode != 0 && data != null) {
            String product = data.getStringExtra("product");
            String apCode = data.getStringExtra("apCode");
            String resultCodeDescription = data.getStringExtra("resultCodeDescription");
            String errorUrl = UrlConfig.fenritraHomeUrl + "loan/exception/error.html?productCode=" + Uri.encode(product) + "&errorCode=" + Uri.encode(apCode)
                    + "&resultCodeDescription=" + Uri.encode(resultCodeDescription);
            loanWebView.loadUrl(errorUrl);
        }
        // A second, independent dispatch handles file callbacks and code 20. Any request code not
        // matched here, including a non-OK code 9, answers a pending single upload callback with
        // null.
        if (requestCode == 9 && resultCode == -1) {
            if (uploadMessage == null) {
                return;
            }
            Uri uri = cameraImageUri;
            // A gallery pick returns a data URI. A camera capture returns none, so cameraImageUri
            // is used. A resolvable local path is then turned into a file URI.
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri != null) {
                String path = FileUtils.getPath(this, uri);
                if (!StringUtils.isEmpty(path)) {
                    uri = Uri.parse("file:///" + path);
                }
            }
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        } else if (requestCode == 1 && filePathCallback != null) {
            // Code 1 answers with the picked URI, or with the capture file when there is no data.
            // Any non-OK result answers null, which the WebView takes as a cancelled choice.
            Uri[] uris = resultCode == -1
                    ? data != null && data.getData() != null ? new Uri[]{data.getData()} : new Uri[]{cameraImageUri} : null;
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        } else if (requestCode == 20) {
            if (resultCode == -1 && data != null) {
                String productId = data.getStringExtra("productId");
                if (StringUtils.isNotEmpty(productId)) {
                    // Passes the chosen product id to the page's LoanBus function.
                    loanWebView.loadUrl("javascript:window.LoanBus('" + productId + "');");
                }
            }
        } else {
            ValueCallback<Uri> callback = uploadMessage;
            if (callback != null) {
                callback.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The title bar back button follows the same path as the hardware back key. The right
        // image shares the home link on share pages and reloads otherwise. Close asks the page for
        // onClickCloseBtn first and finishes only if the page does not define it.
        int id = view.getId();
        if (id == R.id.back_btn) {
            EventReport.click(pageTitle + "_贷款终端返回").setUrl(pageUrl).log();
            TLogger.logSimple("loan", "GoBackTag", "click return btn");
            handleReturn();
        } else if (id == R.id.right_img) {
            if (isSharePage) {
                shareContent("星辰办卡,极速审核",
                        "星辰办卡,极速审核,通过率高,更有话费现金送~",
                        PageUrls.HOME_URL);
            } else {
                loanWebView.reload();
            }
        } else if (id == R.id.close_btn) {
            EventReport.click(pageTitle + "_贷款终端关闭").setUrl(pageUrl).log();
            checkFunctionDefined("onClickCloseBtn");
        }
    }

    @Override
    public void onDestroy() {
        // The error view listener is cleared first. The pull view is removed from its container
        // before the web view is destroyed, and failures there are logged so super.onDestroy still
        // runs.
        NoNetworkViewHelper helper = networkStateView;
        if (helper != null) {
            helper.clearListener();
        }
        if (loanWebView != null) {
            try {
                webContentLayout.removeView(pullWebView);
                loanWebView.removeAllViews();
                loanWebView.destroy();
            } catch (Exception e) {
                TLogger.logErrorThrowable("其他", "loan", "LoanWebBrowserActivity", e);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The system back handling runs only when handleReturn or
        // the bridge call onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared static pending URL each time the screen returns to the foreground.
        WebViewCallbacks.pendingUrl = "";
        // Undoes the online-service page load once after the user comes back from it.
        if (needGoBackOnResume) {
            needGoBackOnResume = false;
            loanWebView.goBack();
        }
    }

    /**
     * Asks for camera permission on every file chooser request. Denial answers the callback with
     * null at once; a grant picks the video or image flow.
     */
    public class FileChooserChromeClient extends LoanChromeClient {

        @Override
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams fileChooserParams) {
            TLogger.logDebug("LoanWebBrowserActivity", "file select request");
            AppConfig2 permissionRequest = new AppConfig2.Builder()
                    .setContext(LoanWebBrowserActivity.this.activityContext)
                    .addItem("android.permission.CAMERA")
                    .setHandler(new PermissionListener() {
                        @Override
                        public void onGranted(@NonNull String[] permissions) {
                            handleFileChooser(filePathCallback, fileChooserParams);
                        }

                        @Override
                        public void onDenied(@NonNull String[] permissions) {
                            filePathCallback.onReceiveValue(null);
                        }
                    }).build();
            PermissionUtil.request(permissionRequest);
            // Returning true tells the WebView that this client will answer filePathCallback
            // later.
            return true;
        }

        public FileChooserChromeClient(Context context) {
            super(context);
        }

        public final void handleFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Only the first accepted type is checked. A video type starts a capture written to a
            // FileProvider URI under request code 1, answered by the same onActivityResult branch
            // as images. Anything else goes through startFileChooser.
            if (fileChooserParams.getAcceptTypes()[0].startsWith("video")) {
                LoanWebBrowserActivity.this.filePathCallback = filePathCallback;
                Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                String path = Md5Digest.md5(System.currentTimeMillis() + "");
                File f = new File(AppConstants.photoDir + path + ".mp4");
                intent.putExtra("output",
                        FileProviderUtil.toUri(LoanWebBrowserActivity.this.activityContext, f));
                LoanWebBrowserActivity.this.cameraImageUri = FileProviderUtil.toUri(LoanWebBrowserActivity.this.activityContext, f);

                Intent chooserIntent = Intent.createChooser(intent, "选择打开方式");
                startActivityForResult(chooserIntent, 1);
            } else {
                startFileChooser(filePathCallback);
            }
        }

    }


    /**
     * Shared chrome behaviour for this screen: progress updates, native alert dialogs and title
     * updates.
     */
    public class LoanChromeClient extends PermissionWebChromeClient {
        public LoanChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Late progress events after onPageFinished3 are ignored, so the progress view does
            // not restart.
            if (!pageFinished) {
                progressView.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The page's alert is shown in a native dialog, and its OK button confirms the
            // JsResult so the page's script resumes. Returning true stops the WebView from showing
            // its own dialog.
            new SuiAlertDialog.Builder(LoanWebBrowserActivity.this.activityContext)
                    .setTitle("提示")
                    .setContent(message)
                    .setPositiveButton("确定", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .build().show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TLogger.logDebug("LoanWebBrowserActivity", "onReceivedTitle");
            // Reads the title from the view rather than the callback argument, and skips it while
            // a bar style controls the title.
            String pageTitle = view.getTitle();
            if (StringUtils.isNotEmpty(pageTitle) && !barStyleApplied) {
                onReceivedTitle2(pageTitle);
            }
        }

    }


    /**
     * Receives the page's answer to checkFunctionDefined. JavaScript interface methods run off the
     * main thread, so the follow-up work is posted to the web view's thread.
     */
    public class CheckFunctionJsBridge {
        @JavascriptInterface
        public void onLoaded(String type) {
            TLogger.logSimple("loan", "GoBackTag", "onLoaded() start");
            // Only the exact type name "function" counts as defined; any other answer triggers the
            // native fallback.
            final boolean isDefine = "function".equals(type);
            TLogger.logDebug("LoanWebBrowserActivity", "CheckFunction define result>>>" + isDefine);
            if (StringUtils.isNotEmpty(pendingCheckFunction)) {
                TLogger.logDebug("LoanWebBrowserActivity", "Current Check js function: " + pendingCheckFunction);
                loanWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        TLogger.logDebugWithPrefix("loan", "GoBackTag", pendingCheckFunction + "() start");
                        // pendingCheckFunction is read when the posted task runs, so a newer check
                        // started before then decides the branch.
                        switch (pendingCheckFunction) {
                            case "onClickReturnBtn":
                                if (isDefine) {
                                    TLogger.logSimple("loan", "GoBackTag", "execute onClickReturnBtn");
                                    JsHelper.invokeJsMethod(loanWebView, "onClickReturnBtn");
                                    // Arming the guard with the current URL makes further back
                                    // presses on this page count toward the forced native back.
                                    backPressGuard.setGuardUrl(pageUrl);
                                } else {
                                    TLogger.logSimple("loan", "GoBackTag", "not define onClickReturnBtn");
                                    onBackPressed();
                                }
                                break;
                            case "onClickCloseBtn":
                                if (isDefine) {
                                    TLogger.logSimple("loan", "GoBackTag", "execute onClickCloseBtn");
                                    JsHelper.invokeJsMethod(loanWebView, "onClickCloseBtn");
                                } else {
                                    TLogger.logSimple("loan", "GoBackTag", "not define onClickCloseBtn");
                                    ActivityUtils.finishActivity(self);
                                }
                                break;
                            default:
                                TLogger.logSimple("loan", "GoBackTag", "execute default");
                                break;
                        }
                    }
                });
            }
            TLogger.logSimple("loan", "GoBackTag", "onLoaded() end");
        }
    }

    /**
     * 只用于返回键连续3次返回不处理点击的处理
     */
    public static class BackPressGuard {
        public String url;
        public long firstPressTime;
        public int pressCount;

        public BackPressGuard() {
            this.resetState();
        }

        public static boolean checkBackRepeat(BackPressGuard guard, String url) {
            return guard.recordBackPress(url);
        }

        /**
         * A URL other than the armed one clears the state and returns false. In handleReturn the
         * first press only leads to arming through the bridge, so if the page keeps handling
         * returns, native back is forced on the fourth press. Example: arming at press 1, then
         * presses at 0s, 1s and 2s count 1, 2 and 3, and the last returns true.
         */
        public final boolean recordBackPress(String url) {
            //判断页面是否相同，相同累计次数
            if (StringUtils.isEqual(this.url, url)) {
                // The window restarts on the first counted press or once more than 5000 ms have
                // passed since it opened. For example, counted presses at 0s and 6s each count as
                // 1.
                if (this.firstPressTime == 0L || System.currentTimeMillis() - this.firstPressTime > 5000L) {
                    this.firstPressTime = System.currentTimeMillis();
                    this.pressCount = 0;
                }
                this.pressCount += 1;
                long duration = System.currentTimeMillis() - this.firstPressTime;
                //判断是否在5秒内累计达到3次
                if (duration <= 5000L && this.pressCount >= 3) {
                    this.resetState();
                    return true;
                } else {
                    return false;
                }
            } else {
                this.resetState();
                return false;
            }
        }

        public final void resetState() {
            this.url = "";
            this.firstPressTime = 0L;
            this.pressCount = 0;
        }

        /**
         * Re-arming with the same URL keeps the count, so repeated handled returns on one page
         * accumulate. A different URL starts over.
         */
        public void setGuardUrl(String url) {
            if (!StringUtils.isEqual(this.url, url)) {
                this.resetState();
            }
            this.url = url;
        }
    }
}
