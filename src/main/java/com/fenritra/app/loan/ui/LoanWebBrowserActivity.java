/*
 * Hosts a pull-to-refresh WebView for loan and card-application pages, opened with the page
 * address in the "url" extra. onCreate calls loadPageFromIntent, which builds the views, registers
 * the JavaScript bridges, binds the title-bar buttons and loads the page. onPageStarted and
 * onPageFinished then keep targetUrl, the title and the optional bar_style title-bar styling in
 * step with each page. Back and close first ask the page, through CheckFunctionJsInterface,
 * whether it handles them, and BackRetryGuard forces a native back after repeated unanswered
 * presses. File choosing, capture, login and pre-loan checks come back through onActivityResult,
 * and Alipay results come back through AliPayResultRunnable.
 */
package com.fenritra.app.loan.ui;

import android.Manifest;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.alipay.sdk.app.PayTask;
import com.fenritra.app.loan.webview.LoanWebView;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.style.FinanceBarStyle;
import com.fenritra.base.ui.base.BasePageStayActivity;
import com.fenritra.base.widget.ImageTextView;
import com.fenritra.base.widget.WebViewHeaderLoadProgress;
import com.fenritra.encrypt.Md5Digest;
import com.zenlanix.widget.pullwebview.BasePullWebView;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.AppContext;
import unnamed.ImageLoader;
import unnamed.BitmapTintUtil;
import unnamed.ShareChannel;
import unnamed.H5BaseUrls;
import unnamed.AppColors;
import unnamed.EventLogger;
import unnamed.ReloadableListener;
import unnamed.ViewUtil;
import unnamed.CollectionUtil;
import unnamed.AppDimens;
import unnamed.PermissionManager;
import unnamed.UrlFormatter;
import unnamed.PermissionCallback;
import unnamed.BaseWebChromeClient;
import unnamed.UriPathResolver;
import unnamed.NetworkUtil;
import unnamed.LoanNavConfig;
import unnamed.PermissionRequest;
import unnamed.PageStateHolder;
import unnamed.ScrollChangeCallback;
import unnamed.DrawableTinter;
import unnamed.JsBridge;
import unnamed.JsonParser;
import unnamed.AppLayouts;
import unnamed.UrlParamUtil;
import unnamed.AnalyticsTracker;
import unnamed.AlipayResultParser;
import unnamed.JsInvoker;
import unnamed.StoragePaths;
import unnamed.ColorTintHelper;
import unnamed.AppConfig;
import unnamed.AppDrawables;
import unnamed.ShareListener;
import unnamed.BmsAdHelper;
import unnamed.ToastUtil;
import unnamed.CommonJsInterface;
import unnamed.UriNavigator;
import unnamed.AppLog;
import unnamed.ShareContent;
import unnamed.AppServiceFacade;
import unnamed.AppIds;
import unnamed.BackgroundExecutor;
import unnamed.ErrorReporter;
import unnamed.ActionMenuPopup;
import unnamed.WindowUtil;
import unnamed.PullRefreshHelper;
import unnamed.FileUriProvider;
import unnamed.StringUtil;
import unnamed.AlertDialogBuilder;
import unnamed.ShareHelper;
import unnamed.AppUriBuilder;
import unnamed.TitleBar;
import unnamed.TrustedHostRegistry;
import unnamed.ShareManager;
import unnamed.WebPageTracker;

@Route(path = "/loan/applyloan")
public class LoanWebBrowserActivity extends BasePageStayActivity
        implements View.OnClickListener, PullRefreshHelper.RetryListener, LoanWebView.WebClientListener,
        ReloadableListener {
    /**
     * Single-URI file callback, answered in onActivityResult: for request code 9 with an OK result
     * it gets the picked or captured URI, and for results no other branch takes it gets null. It
     * is cleared after each answer.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Pending WebView file-chooser callback. At most one is held: openImageChooserWithCallback
     * releases an older one with null, and onActivityResult answers and clears it for
     * REQUEST_CODE_CHOOSE_FILE.
     */
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * These statics are read from AppConfig once, when the class is initialised, so later
     * AppConfig changes do not reach them.
     */
    public static final String LOAN_HOME_URL = AppConfig.getInstance().getLoanHomeUrl();
    public static final String CA_HOME_URL = AppConfig.getInstance().getCardHomeUrl();
    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on these together with
     * the literal codes 9, 100, 101 and 102.
     */
    private static final int REQUEST_CODE_CHOOSE_FILE = 1;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 2;
    private static final int REQUEST_CODE_TAKE_VIDEO = 3;
    /** 预审核跳转后返回结果 */
    private static final int REQUEST_PRE_LOAN_CHECK_AUTO_CHOOSE_PRODUCT = 11;
    private static final int REQUEST_CODE_LOAN_APPLY = 5;
    private static final int REQUEST_LOGIN_FOR_LOAN = 20;
    private static final String TAG = "LoanWebBrowserActivity";
    /**
     * True while the last finished page is a share URL. It makes back leave the activity and turns
     * the right title button into a share button.
     */
    public boolean isSharePage;
    public View rootLayout;
    public BasePullWebView pullWebView;
    public TitleBar titleBar;
    /**
     * Output URI of the latest photo or video capture. It is used when the picker returns without
     * data, which is the case when the camera app wrote to EXTRA_OUTPUT.
     */
    public Uri cameraImageUri;
    public FrameLayout webContainer;
    public LoanWebView webView;
    public PageStateHolder webViewClient;
    public WebViewHeaderLoadProgress progressBar;
    /**
     * The address this activity treats as current. It is set from the intent, replaced by each
     * finished page URL, and used by reloadPage, the tracking methods and BackRetryGuard.
     */
    @Autowired(name = "url")
    public String targetUrl;
    public String pageTitle;
    /**
     * Built per launch from the token base URL and the push token. onPageFinished loads it, and
     * handleBackPressed compares the URL it reaches against it.
     */
    public String TOKEN_URL;
    public PullRefreshHelper errorPageHelper;
    /**
     * Starts false. The first finished page matching the token pattern sets it. Every later match
     * then loads TOKEN_URL, and backing onto TOKEN_URL clears all history.
     */
    public boolean tokenRedirectPending = false;
    /**
     * Defaults to true both here and as the intent-extra default. Only trackEnterApplyPage reads
     * it.
     */
    public boolean isApplyLoanIndexPage = true;
    /**
     * Name of the JavaScript function last probed by checkJsFunctionDefined. The runnable posted
     * by CheckFunctionJsInterface reads it when it runs, to choose the return or close branch.
     */
    public String checkFunctionName;
    /**
     * One guard per activity. handleReturnAction queries it, and CheckFunctionJsInterface records
     * the URL after the page handles a return.
     */
    public final BackRetryGuard backRetryGuard = new BackRetryGuard();
    /**
     * True while a bar_style configuration is applied to the title bar. It gates the
     * scroll-gradient callback and keeps web page titles from replacing the styled one.
     */
    public boolean barStyleEnabled;
    /**
     * Set when bar_style supplied a title text, so onPageFinished keeps that title instead of the
     * document title. It is cleared at each page start.
     */
    public boolean titleFromBarStyle;
    /**
     * Title-bar height plus status-bar height, computed in onCreate. It is the root top padding
     * whenever the layout is not full screen.
     */
    public int topInset;
    /**
     * Lets LoanChromeClient ignore progress updates that arrive after onPageFinished.
     */
    public boolean pageFinished = false;
    /**
     * Set from the customer-service open result. onResume consumes it once.
     */
    public boolean needsBackOnResume = false;

    /**
     * loadPageFromIntent reads this "url" extra. An empty or missing value makes the activity show
     * a toast and finish.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, LoanWebBrowserActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(newIntent(context, url));
    }

    /**
     * Used as the progress-bar listener. It swaps the WebView for the no-network page only when
     * NetworkUtil reports no connection.
     */
    private void checkNetworkAndShowError() {
        if (!NetworkUtil.isAvailable()) {
            AppLog.debug(TAG, "onVirtualLoaded#initNoNetwork");
            showNoNetworkPage();
        }
    }

    /**
     * Stores whether opening customer service asked for a WebView back step. onResume performs
     * that step on return.
     */
    private void onCustomerServiceClick(WebView webView, AdOperationInfo.Config bmsConfig, View v) {
        needsBackOnResume = BmsAdHelper.INSTANCE.openCustomerService(webView, bmsConfig);
    }

    /**
     * Actions the activity does not handle itself are forwarded to the page through JsBridge.
     */
    private void onNavItemClick(String action, View v) {
        JsBridge.dispatchAction(this.webView, action);
    }

    /**
     * Requests the camera permission first. On grant it shows a system chooser whose main option
     * is any GET_CONTENT image picker and whose extra option is the camera writing a new JPEG, and
     * the result arrives in onActivityResult under requestCode. On denial it only shows a toast.
     */
    public final void openImageChooser(final int requestCode) {
        PermissionRequest request = new PermissionRequest.Builder()
            .context(mContext)
            .permission(Manifest.permission.CAMERA)
            .callback(new PermissionCallback() {

                @Override
                public void onGranted(@NonNull final String[] permissions) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is Md5Digest.a applied to the current time in milliseconds,
                    // and the file is placed under StoragePaths.MEDIA_DIR.
                    String imageName = Md5Digest.a(
                        String.valueOf(System.currentTimeMillis())
                    );
                    File tempImageFile = new File(StoragePaths.MEDIA_DIR + imageName + ".jpg");
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileUriProvider.getUri(mContext, tempImageFile));
                    // Kept so onActivityResult can fall back to this URI when the camera returns
                    // no data.
                    cameraImageUri = FileUriProvider.getUri(mContext, tempImageFile);
                    Intent galleryIntent = new Intent();
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction("android.intent.action.GET_CONTENT");
                    Intent chooserIntent = Intent.createChooser(
                        galleryIntent,
                        "选择打开方式"
                    );
                    // EXTRA_INITIAL_INTENTS puts the camera option next to the gallery picker in
                    // the same chooser.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Intent[]{captureIntent});
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
                    startActivityForResult(chooserIntent, requestCode);
                }

                @Override
                public void onDenied(@NonNull final String[] permissions) {
                    ToastUtil.show("获取相机权限失败");
                }
            })
            .build();
        PermissionManager.request(request);
    }

    /**
     * Card home is checked first, so a URL containing both home addresses records the card event.
     * Otherwise the loan event is recorded only when isApplyLoanIndexPage is set.
     */
    public final void trackEnterApplyPage() {
        if (StringUtil.contains(targetUrl, CA_HOME_URL)) {
            AnalyticsTracker.event("enterApplycardPage").record();
            return;
        }

        if (isApplyLoanIndexPage) {
            AnalyticsTracker.event("enterApplyloanPage").record();
            return;
        }
    }

    /**
     * Starts an asynchronous probe. It remembers the name and passes JsInvoker the callback
     * CheckFunctionJsInterface.onLoaded together with the expression typeof plus the name, whose
     * result onLoaded compares with "function". An empty name does nothing and leaves
     * checkFunctionName unchanged.
     */
    public final void checkJsFunctionDefined(String executeFunctionName) {
        if (StringUtil.isNotEmpty(executeFunctionName)) {
            this.checkFunctionName = executeFunctionName;
            JsInvoker.evaluate(
                webView,
                "CheckFunctionJsInterface.onLoaded",
                "typeof " + executeFunctionName
            );
        }
    }


    /**
     * Routes the base back action through handleBackPressed, so web history is walked before the
     * activity closes.
     */
    @Override
    public void performBack() {
        handleBackPressed();
    }

    /**
     * Records at most one page view, with card home taking precedence over loan home. Other URLs
     * record nothing.
     */
    public final void trackHomeEntry() {
        if (StringUtil.contains(targetUrl, CA_HOME_URL)) {
            AnalyticsTracker.pageView("CAHome");
            return;
        }

        if (StringUtil.contains(targetUrl, LOAN_HOME_URL)) {
            AnalyticsTracker.pageView("LoanHome");
            return;
        }
    }

    public final void trackPageEntry() {
        trackEnterApplyPage();
        trackHomeEntry();
    }

    /**
     * Returning false lets the WebView load every URL itself.
     */
    @Override
    public boolean onOverrideUrlLoading(WebView wv, String url) {
        UrlFormatter.format(url);
        return false;
    }

    /**
     * Leaves the activity when there is no web history, when the current URL contains the share
     * URL, or when isSharePage is set. Otherwise it steps back once.
     */
    public final void handleBackPressed() {
        if (!webView.canGoBack() || StringUtil
            .contains(webView.getUrl(), ShareHelper.SHARE_URL) || isSharePage) {
            super.performBack();
            return;
        }

        webView.goBack();
        // After goBack, the URL the WebView reports is checked against two hard-coded page
        // patterns. A match triggers one more goBack, so that page is skipped as well.
        if (webView.getUrl().matches(
            "https?://wap-ebank.bank.example/weixin/modules/online_apply_card/index.html.scc=\\d+&ccp=\\d+#/.*") ||
            webView.getUrl().contains(
                "http://m.redpacket.example/mobile/redpackets/#/?join_channel=123&load_channel=123")) {
            webView.goBack();
        } else if (webView.getUrl().equals(TOKEN_URL)) {
            if (tokenRedirectPending) {
                popAllHistory();
            }
        }
    }

    /**
     * Answering the old callback with null releases it, so only the newest chooser request stays
     * pending.
     */
    public final void openImageChooserWithCallback(
        ValueCallback<Uri[]> fileChooserParams
    ) {
        if (filePathCallbackLollipop != null) {
            filePathCallbackLollipop.onReceiveValue(null);
        }
        filePathCallbackLollipop = fileChooserParams;
        openImageChooser(REQUEST_CODE_CHOOSE_FILE);
    }

    /**
     * Must run before configureWebView and bindTitleBarListeners, which use the webView,
     * pullWebView and titleBar created here.
     */
    public final void initViews() {
        titleBar = new TitleBar(this,
            findView(AppIds.common_titlebar));
        errorPageHelper = new PullRefreshHelper(mActivity,
            findView(AppIds.root_ly));
        rootLayout = findView(AppIds.root_ly);
        webContainer = (FrameLayout) findView(AppIds.web_content_fl);
        pullWebView = findViewById(AppIds.pull_web);
        pullWebView.setContainerView(
            View.inflate(this, AppLayouts._loan_applycard_webview_container, null)
        );
        pullWebView.setHeadMarginTop(
            WindowUtil.dpToPx(AppContext.getContext(), 6.75));
        // The WebView is the one created inside pullWebView, so its pull client is bound back to
        // pullWebView at the end.
        webView = (LoanWebView) pullWebView.getmWebView();
        webViewClient = webView
            .getFenritraWebViewClientExt()
            .getPageState();
        attachWebView(webView);
        webView.setOnWebClientListener(this);
        // Installs the chrome client that handles file choosing, alerts, progress and titles.
        webView.setWebChromeClient(
            new FileChooserChromeClient(mContext));
        pullWebView.bindPullWebViewClient(webView.getPullWebViewClient());
    }


    /**
     * Resets per-page UI before each load: it hides both right buttons, shows the loading title
     * and re-reads bar_style from the new URL. Styled pages turn pull-to-refresh off. Unstyled
     * pages turn it on and may show a customer-service icon.
     */
    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
        pageFinished = false;
        ViewUtil.hide(titleBar.getRightItem2());
        ViewUtil.hide(titleBar.getRightItem1());
        titleBar.setTitle("正在加载...");
        titleFromBarStyle = false;
        boolean barStyleApplied = applyBarStyleParam(url);
        // barStyleEnabled still holds the previous page's value at this point. A styled bar left
        // over from an earlier page is reset only when this page brings no valid style.
        if (!barStyleApplied && barStyleEnabled && titleBar.isStyled()) {
            titleBar.resetStyle();
        }
        barStyleEnabled = barStyleApplied;
        if (barStyleApplied) {
            this.webView.getPullWebViewClient().setPullEnabled(false);
        } else {
            this.webView.getPullWebViewClient().setPullEnabled(true);
            // The customer-service icon appears only when the BMS config exists and BmsAdHelper
            // reports it available.
            AdOperationInfo.Config config = AppServiceFacade
                .getInstance()
                .getBmsConfig("kaniu_webview_onlineservice_new");
            if (config != null && BmsAdHelper.INSTANCE.isAvailable(config)) {
                titleBar.setMenuIcon(AppDrawables.billimport_icon_customer, true);
                titleBar.setMenuClickListener(v1 -> onCustomerServiceClick(wv, config, v1));
            }
        }
        // This URL flag switches pull refresh off at the client-extension level, separately from
        // the setPullEnabled choice above.
        if (StringUtil.contains(url, "knIsDisablePullRefresh=true")) {
            this.webView.getFenritraWebViewClientExt().setPullRefreshEnabled(false);
        }
    }

    /**
     * Tags page-stay data with the activity name.
     */
    @Override
    public void fillPageParams(Map<String, String> publicParams) {
        publicParams.put("ActivityName",
            "LoanWebBrowserActivity");
    }

    /**
     * Any reported load error shows the no-network page, and retry reloads targetUrl.
     */
    @Override
    public void onReceivedError(WebView wv, int errorCode, String description,
                  String failingUrl) {
        showNoNetworkPage();
    }

    public final void popAllHistory() {
        while (webView.canGoBack()) {
            webView.goBack();
        }
    }


    /**
     * color is a color resource id, resolved through getResources().getColor. Nothing happens
     * until the base class has a status-bar helper.
     */
    @Override
    public void setStatusBarColor(int color) {
        if (mStatusBarHelper == null) {
            return;
        }
        mStatusBarHelper.setColor(getResources().getColor(color),
            getWindow());
    }

    /**
     * Decides what a return press does, in this order. A specific loan home page opens the loan
     * main route and finishes when LoanNavConfig asks for it. Three presses within five seconds on
     * an unchanged page force onBackPressed. Otherwise the page is asked whether it defines
     * onClickReturnBtn.
     */
    public final void handleReturnAction() {
        // 首页左上角返回点击事件
        if (StringUtil.contains(targetUrl,
            "https://marketres.example/public-vue/loan-front-common/index.html") && LoanNavConfig
            .shouldNavLoanMain()) {
            AppLog.debug(TAG, "Need nav loan main...");
            Uri.Builder uriBuilder = AppUriBuilder.newBuilder()
                .path("/app/applyloan");
            UriNavigator.open(mContext, uriBuilder.build().toString());
            finish();
            return;
        }

        // The guard counts only presses made while targetUrl still equals the URL recorded after
        // the page's last onClickReturnBtn call.
        if (BackRetryGuard.isRepeatedBack(backRetryGuard, targetUrl)) {
            AppLog.debug(TAG,
                "5秒内连续返回3次无反应，强制执行终端返回逻辑");
            onBackPressed();
        } else {
            checkJsFunctionDefined("onClickReturnBtn");
        }
    }

    /**
     * Back-key path: logs the click, then uses the same decision as the title-bar back button.
     */
    public final void onReturnButtonPressed() {
        EventLogger.click(pageTitle + "_贷款终端返回")
            .url(targetUrl)
            .send();
        handleReturnAction();
    }


    @Override
    public void onPageFinished(WebView wv, String url) {
        pageFinished = true;
        // Skips empty URLs and the literal data URL checked here, so targetUrl keeps the last real
        // page for reload, tracking and the back guard.
        if (StringUtil.isNotEmpty(url) && !"data:text/html,chromewebdata"
            .equalsIgnoreCase(url)) {
            targetUrl = url;
            AppLog.debug(TAG, "" + url);
        }

        // A title taken from bar_style wins over the document title.
        if (!titleFromBarStyle) {
            updateTitle(wv.getTitle());
        }

        if (!ShareHelper.isShareUrl(url)) {
            isSharePage = false;
        } else {
            isSharePage = true;
        }

        // Example: a first token page finishes and only sets tokenRedirectPending; a second token
        // page then finishes and TOKEN_URL is loaded. The flag is not cleared here, so every later
        // match loads TOKEN_URL too.
        if (url.matches(
            AppConfig.getInstance().getTokenUrlBase() + "\\?token.+&bankType=.+&id=.+")) {
            if (tokenRedirectPending) {
                webView.loadUrl(TOKEN_URL);
            } else {
                tokenRedirectPending = true;
            }
        }

        // Clears the loading placeholder set in onPageStarted when no real title replaced it.
        if (StringUtil.isEqual(titleBar.getTitleView().getText().toString(),
            "正在加载...")) {
            titleBar.setTitle(
                "");
        }
        WebPageTracker.track(wv, targetUrl);
    }


    /**
     * Reads the bar_style query parameter and applies it. Returns false when the parameter is
     * missing or empty, or when it fails to parse.
     */
    public final boolean applyBarStyleParam(String url) {
        return applyFinanceBarStyle(
            UrlParamUtil.getParam(url, "bar_style"));
    }


    /**
     * Ignores empty titles and titles that are http or https URLs, so a bare address never becomes
     * the title. Accepted titles are also kept in pageTitle, which the click-log names use.
     */
    @Override
    public void updateTitle(String title) {
        if (!StringUtil.isNotEmpty(title) || URLUtil.isNetworkUrl(title)) {
            return;
        }
        this.pageTitle = title;
        titleBar.setTitle(title);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisible(visible);
    }

    /**
     * Creates and attaches the header progress bar only once, but sets the listener on every call.
     */
    public final void initProgressBar() {
        if (progressBar == null) {
            progressBar = new WebViewHeaderLoadProgress(mContext);
            progressBar.attachTo(mContentView);
        }

        progressBar.setProgressListener(this::checkNetworkAndShowError);
    }

    /**
     * Hides the WebView behind the error page. The activity is the retry listener, so retry goes
     * through onRetry to reloadPage, which shows the WebView again.
     */
    public final void showNoNetworkPage() {
        ViewUtil.hide(webView);
        errorPageHelper.showNoNetwork();
        errorPageHelper.setRetryListener(this);
    }

    public final void loadPageFromIntent() {
        Intent intent = getIntent();
        targetUrl = intent.getStringExtra("url");
        isApplyLoanIndexPage = intent
            .getBooleanExtra("isApplyLoanIndexPage",
                true);
        TOKEN_URL = AppConfig.getInstance().getTokenUrlBase() + "?token=" + AppServiceFacade
            .getInstance()
            .getPushToken();
        // Finishing here returns before any view is built, so webView and errorPageHelper stay
        // null; onDestroy checks both for null.
        if (StringUtil.isEmpty(targetUrl)) {
            ToastUtil.show("无法打开网址，请重试");
            finish();
            return;
        }

        if (StringUtil.contains(targetUrl, LOAN_HOME_URL)) {
            isApplyLoanIndexPage = true;
        }

        // Order matters: views first, then WebView setup and the page load, then the title-bar
        // listeners, then entry tracking.
        initViews();
        configureWebView();
        bindTitleBarListeners();
        trackPageEntry();
    }

    public final void configureWebView() {
        setTranslucentStatusBar(true);
        pullWebView.setReflashingDrawableId(AppDrawables.fenritra_anim_list);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(AppDrawables.fenritra_pulldown_anim_list);
        // Bridges are registered before loadUrl so the first page already sees them. _fenritra and
        // CheckFunctionJsInterface are added for every page.
        webView.addJavascriptInterface(new CommonJsInterface(), "_fenritra");
        // The payment and activity bridges only for a page from a trusted host.
        if (TrustedHostRegistry.getInstance().isTrustedUrl(targetUrl)) {
            webView.addJavascriptInterface(new AliPayJsInterface(), "hzins");
            webView.addJavascriptInterface(this, "android");
        }
        webView.addJavascriptInterface(new CheckFunctionJsInterface(),
            "CheckFunctionJsInterface");
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(targetUrl);
        AppLog.debug(TAG,
            "Load url: " + targetUrl);
        // Applies bar_style from the initial URL right away. onPageStarted applies it again for
        // every page that starts.
        applyBarStyleParam(targetUrl);
        initProgressBar();
    }


    @Override
    public void onEvent(String action, Bundle args) {

    }

    /**
     * Two independent chains run for every result. The first handles capture, pre-loan check and
     * loan-apply codes; the second answers pending file callbacks and the login result. A result
     * can pass through both: a failed pre-loan check opens the error page and then still answers a
     * pending filePathCallback with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_TAKE_VIDEO || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
                webView.onMediaCaptured();
            } else if (requestCode == REQUEST_PRE_LOAN_CHECK_AUTO_CHOOSE_PRODUCT) {
                webView.loadUrl("javascript:window.onPreLoanCheckResult()");
            } else if (requestCode == REQUEST_CODE_LOAN_APPLY
                || requestCode == 100
                || requestCode == 101
                || requestCode == 102) {
                webView.handleActivityResult(requestCode, resultCode, data);
            }
        } else {
            // A pre-loan check that ends with a custom result code, neither OK nor cancelled,
            // opens the loan error page. Product, apCode and description are URI-encoded into its
            // query.
            if (requestCode == REQUEST_PRE_LOAN_CHECK_AUTO_CHOOSE_PRODUCT && resultCode != RESULT_CANCELED) {
                String productCode = data
                    .getStringExtra("product");
                String apCode = data.getStringExtra("apCode");
                String resultCodeDescription = data
                    .getStringExtra("resultCodeDescription");
                String moduleExceptionUrl = H5BaseUrls.BASE_URL
                    + "loan/exception/error.html?productCode=" + Uri.encode(productCode) + "&errorCode=" + Uri.encode(apCode) + "&resultCodeDescription=" + Uri.encode(resultCodeDescription);
                webView.loadUrl(moduleExceptionUrl);
            }
        }

        if (requestCode == 9 && resultCode == RESULT_OK) {
            if (filePathCallback == null) {
                return;
            }
            Uri result = cameraImageUri;
            if (data != null && data.getData() != null) {
                result = data.getData();
            }
            if (result != null) {
                String realFilePath = UriPathResolver.getPath(this,
                    result);
                if (!StringUtil.isEmpty(realFilePath)) {
                    result = Uri.parse("file:///" + realFilePath);
                }
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == REQUEST_CODE_CHOOSE_FILE && filePathCallbackLollipop != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else {
                    // 拍照
                    results = new Uri[]{cameraImageUri};
                }
            }
            filePathCallbackLollipop.onReceiveValue(results);
            filePathCallbackLollipop = null;
        } else if (requestCode == REQUEST_LOGIN_FOR_LOAN) {
            if (resultCode == RESULT_OK &&
                data != null) {
                String bus = data.getStringExtra("productId");
                if (StringUtil.isNotEmpty(bus)) {
                    webView.loadUrl(
                        "javascript:window.LoanBus('" +
                            bus + "');");
                }
            }
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppIds.back_btn) { // 点击返回按钮
            EventLogger.click(pageTitle + "_贷款终端返回")
                .url(targetUrl)
                .send();
            AppLog.info("loan", "GoBackTag", "click return btn");
            handleReturnAction();
        } else if (id == AppIds.right_img) { // 点击右侧按钮
            // On share pages the right button shares a fixed title and text with the share URL; on
            // other pages it reloads.
            if (isSharePage) {
                shareLink("示例办卡,极速审核",
                    "示例办卡,极速审核,通过率高,更有话费现金送~",
                    ShareHelper.SHARE_URL);
            } else {
                webView.reload();
            }
        } else if (id == AppIds.close_btn) {
            EventLogger.click(pageTitle + "_贷款终端关闭")
                .url(targetUrl)
                .send();
            // Close asks the page first. CheckFunctionJsInterface finishes the activity when
            // onClickCloseBtn is not defined.
            checkJsFunctionDefined("onClickCloseBtn");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView and loadPageFromIntent so it takes effect before the
        // WebView is created, which Android requires for this setting.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(
            AppLayouts._loan_common_pull_refresh_webview_activity_layout);
        ARouter.getInstance().inject(this);
        // topInset is computed before loadPageFromIntent, because applying bar_style during setup
        // already uses it for padding.
        topInset = getResources().getDimensionPixelSize(
            AppDimens.title_bar_height) +
            WindowUtil.getStatusBarHeight(this);
        loadPageFromIntent();
    }

    /**
     * The WebView is removed from its container before it is destroyed. Any teardown exception is
     * logged, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        if (errorPageHelper != null) {
            errorPageHelper.destroy();
        }
        if (webView != null) {
            try {
                webContainer.removeView(pullWebView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                AppLog.error("其他", "loan", TAG, e);
            }
        }
        super.onDestroy();
    }

    /**
     * Consumes the back key so the page-first return logic runs instead of the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onReturnButtonPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared static PageStateHolder.currentTag on every resume.
        PageStateHolder.currentTag = "";

        // Steps the WebView back once after customer service asked for it, then clears the flag so
        // later resumes do not repeat it.
        if (needsBackOnResume) {
            needsBackOnResume = false;
            webView.goBack();
        }
    }

    @Override
    public String[] getObservedEvents() {
        return new String[0];
    }


    /**
     * Asks the page to share by calling its SSJLCBridgeShare function.
     */
    public final void invokeShareBridge() {
        this.webView.loadUrl("javascript:SSJLCBridgeShare()");
    }

    @Override
    public void onRetry() {
        reloadPage();
    }

    /**
     * Applies a URL-encoded JSON bar style and returns true on success. An empty value only
     * restores the top padding to topInset and returns false. Otherwise the value is decoded as
     * UTF-8 and parsed into FinanceBarStyle. The code then styles the padding, status text, title,
     * background, separator and the four buttons, and installs a scroll callback. Any exception,
     * such as an invalid color for Color.parseColor, restores the default bar and returns false;
     * settings made before the failure that restoreDefaultBarStyle does not touch remain.
     */
    public final boolean applyFinanceBarStyle(String value) {
        // These are the right-button drawables as they were before this style changes them. The
        // scroll callback tints a right button only if it had a drawable at this point.
        Drawable actionDrawable1 = titleBar
            .getRightItem2()
            .getDrawable();
        Drawable actionDrawable2 = titleBar
            .getRightItem1()
            .getDrawable();
        if (StringUtil.isEmpty(value)) {
            int topPadding = rootLayout.getPaddingTop();
            if (topPadding != topInset) {
                rootLayout.setPadding(0, topInset, 0, 0);
            }
            return false;
        }
        try {
            JsonParser jsonParser = new JsonParser();
            String decodeJson = URLDecoder.decode(value, "UTF-8");
            FinanceBarStyle barStyles = jsonParser.fromJson(decodeJson,
                FinanceBarStyle.class);
            barStyles.initExtendParentAttr();
            AppLog.debug(TAG,
                "FinanceBarStyle > " + barStyles);
            ViewUtil.hide(titleBar
                .getRightItem2());
            ViewUtil.hide(titleBar
                .getRightItem1());
            if (barStyles.isFullScreen()) { // 全屏 layout 占满整个屏幕
                rootLayout.setPadding(0, 0, 0, 0);
            } else {
                rootLayout.setPadding(0, topInset, 0, 0);
            }
            // 默认为 dark 模式
            if (StringUtil
                .isEmpty(barStyles.getStartingStatus()) && StringUtil
                .isEmpty(barStyles.getEndStatus())) {
                // Text is dark unless the chosen status is light. When only an end status is set,
                // neither branch runs and the current mode stays.
                setStatusBarTextDark(!"light".equals(barStyles.getStatus()));
            } else if (StringUtil.isNotEmpty(barStyles.getStartingStatus())) {
                setStatusBarTextDark(
                    !"light".equals(barStyles.getStartingStatus()));
            }
            // A non-empty title text sets titleFromBarStyle so page titles do not replace it. A
            // starting color takes precedence over a fixed color.
            FinanceBarStyle titleStyles = barStyles.getTitle();
            if (StringUtil.isNotEmpty(titleStyles
                .getText())) {
                titleFromBarStyle = true;
                updateTitle(titleStyles
                    .getText());
            }
            if (StringUtil
                .isNotEmpty(titleStyles.getStartingColor())) {
                titleBar
                    .getTitleView()
                    .setTextColor(
                        Color.parseColor(titleStyles.getStartingColor()));
            } else if (StringUtil
                .isNotEmpty(titleStyles.getColor())) {
                titleBar
                    .getTitleView()
                    .setTextColor(Color.parseColor(titleStyles.getColor()));
            }
            final FinanceBarStyle leftItem1Styles = barStyles
                .getLeftItem1();
            final FinanceBarStyle leftItem2Styles = barStyles
                .getLeftItem2();
            final FinanceBarStyle rightItem1Styles = barStyles
                .getRightItem1();
            final FinanceBarStyle rightItem2Styles = barStyles
                .getRightItem2();
            final FinanceBarStyle backgroundStyles = barStyles
                .getBackground();
            // A background image only sets the theme color here. Otherwise a gradient style starts
            // at its starting color, and a fixed style uses its color when one is set.
            if (StringUtil.isNotEmpty(backgroundStyles
                .getImage())) {
                this.titleBar.getBackgroundView().setBackgroundColor(
                    this.mContext.getResources().getColor(AppColors.main_theme_color));
                AppLog.trace("LoanWebBrowserActivity",
                    "barStyles", "预置背景色");
            } else if (StringUtil
                .isNotEmpty(backgroundStyles.getColor()) || StringUtil
                .isNotEmpty(backgroundStyles.getStartingColor())) {
                if (backgroundStyles.supportOffsetColor()) {
                    this.titleBar.getBackgroundView().setBackgroundColor(
                        Color.parseColor(backgroundStyles.getStartingColor()));
                    AppLog.trace("LoanWebBrowserActivity",
                        "barStyles", "渐变背景色" + backgroundStyles.getStartingColor());
                    setTitleBarBackground(
                        Color.parseColor(backgroundStyles.getStartingColor()));
                } else {
                    if (StringUtil
                        .isNotEmpty(backgroundStyles.getColor())) {
                        AppLog.trace("LoanWebBrowserActivity",
                            "barStyles", "固定背景色");
                        this.titleBar.getBackgroundView().setBackgroundColor(
                            Color.parseColor(backgroundStyles.getColor()));
                        setTitleBarBackground(
                            Color.parseColor(backgroundStyles.getColor()));
                    }
                }
            }


            // A present separator is shown, with compactOffset called before its colors are read.
            // Its color is the starting color for gradients or the fixed color when set. A missing
            // separator is hidden.
            final FinanceBarStyle separatorStyles = barStyles
                .getSeparator();
            if (separatorStyles != null) {
                separatorStyles.compactOffset();
                titleBar.showSeparator();
                if (separatorStyles
                    .supportOffsetColor()) {
                    this.titleBar
                        .getSeparatorView()
                        .setBackgroundColor(Color.parseColor(
                            separatorStyles
                                .getStartingColor()));
                } else {
                    if (StringUtil
                        .isNotEmpty(separatorStyles
                            .getColor())) {
                        this.titleBar
                            .getSeparatorView()
                            .setBackgroundColor(
                                Color.parseColor(separatorStyles.getColor()));
                    }
                }
            } else {
                titleBar.hideSeparator();
            }
            // 右侧未配置菜单和动作时默认显示刷新
            if (CollectionUtil
                .isEmpty(rightItem1Styles.getMenuActions()) && CollectionUtil
                .isEmpty(rightItem2Styles.getMenuActions())) {
                if (StringUtil
                    .isEmpty(rightItem1Styles.getAction()) && StringUtil
                    .isEmpty(rightItem2Styles.getAction())) {
                    rightItem2Styles.setAction("refresh_action");
                }
            }
            // Right item 2 shows its action or is hidden. Right item 1 prefers a popup of menu
            // actions, then a single action, and is hidden when it has neither.
            if (StringUtil
                .isNotEmpty(rightItem2Styles.getAction())) {
                setupNavButton(this.titleBar
                        .getRightItem2(),
                    rightItem2Styles.getAction(), rightItem2Styles);
            } else {
                ViewUtil.hide(this.titleBar
                    .getRightItem2());
            }
            if (CollectionUtil
                .isNotEmpty(rightItem1Styles.getMenuActions())) {
                showMenuActions(rightItem1Styles.getMenuActions());
            } else {
                if (StringUtil
                    .isNotEmpty(rightItem1Styles.getAction())) {
                    setupNavButton(this.titleBar
                            .getRightItem1(),
                        rightItem1Styles.getAction(), rightItem1Styles);
                } else {
                    ViewUtil.hide(this.titleBar
                        .getRightItem1());
                }
            }
            // Left item 1 tints the back icon and left item 2 tints the close icon. Each uses its
            // starting color when gradients are supported, or its fixed color when one is set.
            if (!leftItem1Styles.supportOffsetColor()) {
                if (StringUtil
                    .isNotEmpty(leftItem1Styles.getColor())) {
                    this.titleBar.setBackIcon(
                        new BitmapDrawable(getResources(),
                            BitmapTintUtil
                                .createTinted(mContext,
                                    AppDrawables.nav_btn_back,
                                    Color.parseColor(
                                        leftItem1Styles
                                            .getColor()))));
                }
            } else {
                this.titleBar.setBackIcon(
                    new BitmapDrawable(getResources(),
                        BitmapTintUtil
                            .createTinted(mContext,
                                AppDrawables.nav_btn_back,
                                Color.parseColor(
                                    leftItem1Styles
                                        .getStartingColor()))));
            }
            if (leftItem2Styles.supportOffsetColor()) {
                this.titleBar.setCloseIcon(
                    new BitmapDrawable(getResources(),
                        BitmapTintUtil
                            .createTinted(mContext,
                                AppDrawables.top_nav_close_btn,
                                Color.parseColor(
                                    leftItem2Styles
                                        .getStartingColor()))));
            } else {
                if (StringUtil
                    .isNotEmpty(leftItem2Styles
                        .getColor())) {
                    this.titleBar.setCloseIcon(
                        new BitmapDrawable(getResources(),
                            BitmapTintUtil
                                .createTinted(mContext,
                                    AppDrawables.top_nav_close_btn,
                                    Color.parseColor(
                                        leftItem2Styles
                                            .getColor()))));
                }
            }
            // Right buttons get icon tint and text color the same way. Under a gradient, right
            // item 2 is tinted only when it currently has a drawable.
            if (rightItem1Styles
                .supportOffsetColor()) {
                int rightItem1Color = Color
                    .parseColor(
                        rightItem1Styles.getStartingColor());
                ViewUtil.setDrawable(this.titleBar
                        .getRightItem1(),
                    ColorTintHelper.INSTANCE.tint(rightItem1Color,
                        this.titleBar
                            .getRightItem1()
                            .getDrawable()));
                this.titleBar
                    .getRightItem1()
                    .setTextColor(rightItem1Color);
            } else if (StringUtil
                .isNotEmpty(rightItem1Styles
                    .getColor())) {
                int rightItem1Color = Color
                    .parseColor(rightItem1Styles.getColor());
                ViewUtil.setDrawable(this.titleBar
                        .getRightItem1(),
                    ColorTintHelper.INSTANCE.tint(rightItem1Color,
                        this.titleBar
                            .getRightItem1()
                            .getDrawable()));
                this.titleBar
                    .getRightItem1()
                    .setTextColor(rightItem1Color);
            }
            if (rightItem2Styles
                .supportOffsetColor()) {
                int rightItem2Color = Color
                    .parseColor(
                        rightItem2Styles.getStartingColor());
                Drawable rightItem2Drawable = this.titleBar
                    .getRightItem2()
                    .getDrawable();
                if (rightItem2Drawable != null) {
                    rightItem2Drawable = ColorTintHelper.INSTANCE
                        .tint(rightItem2Color,
                            rightItem2Drawable);
                    ViewUtil.setDrawable(this.titleBar
                        .getRightItem2(), rightItem2Drawable);
                    this.titleBar
                        .getRightItem2()
                        .setTextColor(rightItem2Color);
                }
            } else if (StringUtil
                .isNotEmpty(rightItem2Styles
                    .getColor())) {
                int rightItem2Color = Color
                    .parseColor(
                        rightItem2Styles.getColor());
                ViewUtil.setDrawable(this.titleBar
                        .getRightItem2(),
                    ColorTintHelper.INSTANCE.tint(rightItem2Color,
                        this.titleBar
                            .getRightItem2()
                            .getDrawable()));
                this.titleBar
                    .getRightItem2()
                    .setTextColor(rightItem2Color);
            }
            // The callback stays installed after the style is reset, so it checks barStyleEnabled
            // first. On each scroll, titleBar.evaluateColor gives every gradient-enabled element a
            // color between its start and end colors over its offset range, driven by scrollY.
            // Exceptions are logged rather than propagated.
            this.webView.setOnScrollChangeCallBack(
                new ScrollChangeCallback() {


                    @Override
                    public void onScrollChanged(int scrollX, int oldScrollY,
                                   int scrollY) {
                        if (!barStyleEnabled) {
                            return;
                        }

                        try {
                            int current;
                            int finalGradientColor;
                            if (backgroundStyles.supportOffsetColor()) {
                                AppLog.trace("LoanWebBrowserActivity",
                                    "barStyles", "滑动渐变背景色");
                                current = titleBar.evaluateColor(
                                    backgroundStyles.getStartingColor(),
                                    backgroundStyles.getEndColor(),
                                    backgroundStyles
                                        .getStartingOffset(),
                                    backgroundStyles.getEndOffset(),
                                    scrollY);
                                setTitleBarBackground(current);
                            }
                            if (titleStyles
                                .supportOffsetColor()) {
                                current = titleBar.evaluateColor(
                                    titleStyles.getStartingColor(),
                                    titleStyles.getEndColor(),
                                    titleStyles
                                        .getStartingOffset(),
                                    titleStyles.getEndOffset(),
                                    scrollY);
                                titleBar
                                    .getTitleView()
                                    .setTextColor(current);
                            }
                            if (leftItem1Styles
                                .supportOffsetColor()) {
                                current = titleBar.evaluateColor(
                                    leftItem1Styles.getStartingColor(),
                                    leftItem1Styles.getEndColor(),
                                    leftItem1Styles
                                        .getStartingOffset(),
                                    leftItem1Styles.getEndOffset(),
                                    scrollY);
                                titleBar.updateBackIcon(
                                    new BitmapDrawable(getResources(),
                                        BitmapTintUtil.createTinted(
                                            mContext,
                                            AppDrawables.nav_btn_back,
                                            current)));
                            }
                            if (leftItem2Styles
                                .supportOffsetColor()) {
                                current = titleBar.evaluateColor(
                                    leftItem2Styles.getStartingColor(),
                                    leftItem2Styles.getEndColor(),
                                    leftItem2Styles
                                        .getStartingOffset(),
                                    leftItem2Styles.getEndOffset(),
                                    scrollY);
                                titleBar.setCloseIcon(
                                    new BitmapDrawable(getResources(),
                                        BitmapTintUtil.createTinted(
                                            mContext,
                                            AppDrawables.top_nav_close_btn,
                                            current)));
                            }
                            if (separatorStyles != null && separatorStyles
                                .supportOffsetColor()) {
                                current = titleBar.evaluateColor(
                                    separatorStyles.getStartingColor(),
                                    separatorStyles.getEndColor(),
                                    separatorStyles.getStartingOffset(),
                                    separatorStyles.getEndOffset(),
                                    scrollY);
                                titleBar.getSeparatorView()
                                    .setBackgroundColor(current);
                            }
                            // actionDrawable1 belongs to right item 2, and actionDrawable2 belongs
                            // to right item 1.
                            if (actionDrawable1 != null && rightItem2Styles
                                .supportOffsetColor()) {
                                current = titleBar.evaluateColor(
                                    rightItem2Styles.getStartingColor(),
                                    rightItem2Styles.getEndColor(),
                                    rightItem2Styles
                                        .getStartingOffset(),
                                    rightItem2Styles.getEndOffset(),
                                    scrollY);
                                finalGradientColor = current;
                                Drawable rightItem2Drawable = titleBar
                                    .getRightItem2()
                                    .getDrawable();
                                ViewUtil.setDrawable(titleBar.getRightItem2(),
                                    ColorTintHelper.INSTANCE.tint(
                                        finalGradientColor, rightItem2Drawable));
                                titleBar
                                    .getRightItem2()
                                    .setTextColor(current);
                            }
                            if (actionDrawable2 != null && rightItem1Styles
                                .supportOffsetColor()) {
                                current = titleBar.evaluateColor(
                                    rightItem1Styles.getStartingColor(),
                                    rightItem1Styles.getEndColor(),
                                    rightItem1Styles
                                        .getStartingOffset(),
                                    rightItem1Styles.getEndOffset(),
                                    scrollY);
                                finalGradientColor = current;
                                Drawable rightItem1Drawable = titleBar
                                    .getRightItem1()
                                    .getDrawable();
                                ViewUtil.setDrawable(titleBar.getRightItem1(),
                                    ColorTintHelper.INSTANCE.tint(
                                        finalGradientColor, rightItem1Drawable));
                                titleBar
                                    .getRightItem1()
                                    .setTextColor(current);
                            }
                            // Below API 23 the status-bar text mode cannot be switched, so a
                            // translucent color is set instead. Otherwise
                            // isUseGrayStatusBar(scrollY) picks the text mode.
                            if (barStyles
                                .supportOffsetStatus()) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    setStatusBarColor(AppColors.little_transparent);
                                } else {
                                    WindowUtil.setStatusBarMode(mActivity, true,
                                        barStyles.isUseGrayStatusBar(scrollY));
                                }
                            }

                        } catch (Exception e) {
                            AppLog.error("其他",
                                "loan", TAG, e);
                        }
                    }
                });
            return true;

        } catch (Exception e) {
            ErrorReporter
                .report(
                    "BarStyle 配置解析失败 -> " + e.getMessage());
            restoreDefaultBarStyle();
            AppLog.error("其他", "loan", TAG,
                e);
            AppLog.trace("LoanWebBrowserActivity",
                "barStyles",
                "解析失败" + e
                    .getLocalizedMessage());

            return false;
        }
    }

    /**
     * Fallback after a failed parse: default padding and style, no separator, a refresh button on
     * right item 2, and pull-to-refresh turned off.
     */
    public final void restoreDefaultBarStyle() {
        rootLayout.setPadding(0, topInset, 0, 0);
        titleBar.resetStyle();
        titleBar.hideSeparator();
        setupNavButton(titleBar.getRightItem2(), "refresh_action", null);
        webView.getPullWebViewClient().setPullEnabled(false);
    }

    /**
     * Applies a style supplied at run time and keeps barStyleEnabled and pull-to-refresh in step.
     * Pull is enabled only when no style took effect.
     */
    @Override
    public boolean applyBarStyle(String bar_style) {
        barStyleEnabled = applyFinanceBarStyle(bar_style);
        webView.getPullWebViewClient().setPullEnabled(!barStyleEnabled);
        return barStyleEnabled;
    }

    public final void bindTitleBarListeners() {
        titleBar.setBackListener(this);
        titleBar.setRightListener(this);
        titleBar.setCloseListener(this);
    }

    /**
     * Returns the title bar to the unstyled state with both right buttons hidden, and turns
     * pull-to-refresh back on. It always returns true.
     */
    @Override
    public boolean resetBarStyle() {
        barStyleEnabled = false;
        rootLayout.setPadding(0, topInset, 0, 0);
        titleBar.resetStyle();
        titleBar.hideSeparator();
        this.webView.getPullWebViewClient().setPullEnabled(true);
        ViewUtil.hide(titleBar.getRightItem2());
        ViewUtil.hide(titleBar.getRightItem1());
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Sets an overflow menu icon. Each click builds a fresh popup, anchored to right item 1, from
     * the list returned by FinanceBarStyle.getFenritraSupportMenuAction.
     */
    public final void showMenuActions(final List<String> menuActions) {
        final List actions = FinanceBarStyle
            .getFenritraSupportMenuAction(
                menuActions);
        titleBar.setMenuIcon(AppDrawables.ic_action_menus,
            false);
        titleBar.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionMenuPopup popup = new ActionMenuPopup(
                    mActivity, actions);
                popup.setOnItemSelectedListener(
                    new ActionMenuPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position,
                                       ActionMenuPopup.ActionMenuItem it) {
                            String action = it.getAction();
                            // Share and refresh are handled natively, and none and close do
                            // nothing. Every other action goes to the page through JsBridge.
                            switch (action) {
                                case "share_action":
                                    invokeShareBridge();
                                    break;
                                case "refresh_action":
                                    webView.reload();
                                    break;
                                case "none_action":
                                case "close_action":
                                    break;
                                default:
                                    JsBridge.dispatchAction(
                                        webView,
                                        it.getAction());
                                    break;
                            }
                        }
                    });
                popup.show(titleBar
                        .getRightItem1(),
                    WindowUtil
                        .dpToPx(AppContext.getContext(),
                            101.25), -2);
            }
        });
    }

    /**
     * Below API 23 only a translucent status-bar color is set; from API 23 on, the text mode
     * follows isDark.
     */
    public final void setStatusBarTextDark(boolean isDark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarColor(AppColors.little_transparent);
        } else {
            WindowUtil
                .setStatusBarMode(mActivity, true,
                    isDark);
        }
    }

    /**
     * Colors the title-bar background, then hides that view when the RGB part is black, ignoring
     * alpha. For example, 0x80000000 formats as #000000 and is hidden, while 0xFFFF0000 formats as
     * #FF0000 and stays visible.
     */
    public final void setTitleBarBackground(int color) {
        String albumColor = String.format("#%06X", 0xFFFFFF & color);
        titleBar
            .getBackgroundView()
            .setBackgroundColor(color);
        if (albumColor.endsWith("000000")) {
            ViewUtil.hide(titleBar
                .getBackgroundView());
        } else {
            ViewUtil.show(titleBar
                .getBackgroundView());
        }
    }

    /**
     * Refresh and share get built-in tinted icons with 4 dp padding, while none and close leave
     * the button unchanged. Any other non-empty action shows the button and dispatches the action
     * to the page on click; an empty action hides it. With data, the button is gray text when
     * there is no image, or an image loaded from the given address. With null data, a custom
     * action keeps the button's current look.
     */
    public final void setupNavButton(final ImageTextView navBtn,
                                String action,
                                @Nullable FinanceBarStyle data) {
        int padding = WindowUtil.dipToPx(mActivity, 4.0F);
        switch (action) {
            case "refresh_action":
                ViewUtil.show(navBtn);
                navBtn.setMode(0);
                navBtn.setPadding(padding, padding, padding, padding);
                navBtn.setImageDrawable(
                    DrawableTinter.applyTint(getResources().getDrawable(AppDrawables.ic_refresh)));
                navBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();
                    }
                });
                break;
            case "share_action":
                ViewUtil.show(navBtn);
                navBtn.setMode(0);
                navBtn.setPadding(padding, padding, padding, padding);
                navBtn.setImageDrawable(
                    DrawableTinter.applyTint(getResources().getDrawable(AppDrawables.forum_share_btn)));
                navBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invokeShareBridge();
                    }
                });
                break;
            case "none_action":
            case "close_action":
                break;
            default:
                // 如果action不为空则就是点击响应js方法
                if (StringUtil.isNotEmpty(action)) {
                    ViewUtil.show(navBtn);
                    if (data != null) {
                        String actionIcon = data.getImage();
                        if (TextUtils.isEmpty(actionIcon)) {
                            navBtn.setMode(1);
                            navBtn.setTextColor(
                                mActivity.getResources().getColor(AppColors.one_level_gray));
                            navBtn.setText(data.getText());
                        } else {
                            navBtn.setMode(0);
                            navBtn.setPadding(0, 0, 0, 0);
                            ImageLoader
                                .with(mActivity)
                                .load(actionIcon)
                                .into(navBtn);
                        }
                    }
                    // The lambda captures action, so each button dispatches the action it was set
                    // up with.
                    navBtn.setOnClickListener(v -> onNavItemClick(action, v));
                } else {
                    ViewUtil.hide(navBtn);
                }

                break;
        }
    }


    /**
     * Loads targetUrl instead of calling reload, so after an error it returns to the last finished
     * page URL. It also re-shows the WebView that showNoNetworkPage hid.
     */
    @Override
    public void reloadPage() {
        this.webView.loadUrl(targetUrl);
        ViewUtil.show(webView);
    }

    /**
     * The targetUrl parameter shadows the field, so the share always uses the argument. Outcomes
     * are reported only through toasts.
     */
    public final void shareLink(String title, String content, String targetUrl) {
        ShareContent data = new ShareContent();
        data.setTitle(title);
        data.setContent(content);
        data.setUrl(targetUrl);
        ShareManager shareManager = new ShareManager(mContext);
        shareManager.share(data.build(), new ShareListener() {


            @Override
            public void onStart(ShareChannel channel) {

            }

            @Override
            public void onError(ShareChannel shareChannel,
                           int errorMeassgeId, String errorMessage) {
                if (TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show("分享失败");
                } else {
                    ToastUtil.show(errorMessage);
                }
            }

            @Override
            public void onSuccess(ShareChannel channel) {
                if (channel == ShareChannel.COPYLINK) {
                    ToastUtil.show("复制链接成功");
                } else if (channel == ShareChannel.SMS) {
                    ToastUtil.show("短信分享成功");
                } else {
                    ToastUtil.show("分享成功");
                }
            }

        });
    }


    /**
     * Detects a page that does not react to return presses. setCurrentUrl records the URL after
     * the page's onClickReturnBtn runs. recordBackPress counts presses while the URL is unchanged
     * and returns true, then resets, on the third press within 5000 ms of the first counted press.
     * Example: after setCurrentUrl(u), presses at 0 s, 1 s and 2 s on u give false, false, true.
     */
    public static class BackRetryGuard {
        private static final long BACK_RETRY_WINDOW_MS = 5_000;
        private static final int BACK_RETRY_MAX_COUNT = 3;
        public String lastUrl;
        public long firstBackTime;
        public int backCount;


        public BackRetryGuard() {
            resetBackState();
        }

        public static boolean isRepeatedBack(BackRetryGuard guard,
                                              String currentUrl) {
            return guard.recordBackPress(currentUrl);
        }

        /**
         * A URL different from lastUrl, including the empty lastUrl left by a reset, clears the
         * state and is not counted, so counting starts only after setCurrentUrl. The window is
         * measured from the first counted press.
         */
        public final boolean recordBackPress(String currentUrl) {
            boolean urlChanged = !StringUtil.isEqual(lastUrl,
                currentUrl);
            if (urlChanged) {
                resetBackState();
                return false;
            }

            if (firstBackTime == 0L) {
                firstBackTime = System.currentTimeMillis();
            }

            backCount++;
            boolean canTriggerRetry =
                System.currentTimeMillis() - firstBackTime <=
                    BACK_RETRY_WINDOW_MS &&
                    backCount >= BACK_RETRY_MAX_COUNT;
            if (canTriggerRetry) {
                resetBackState();
                return true;
            }

            return false;
        }

        public final void resetBackState() {
            lastUrl = "";
            firstBackTime = 0L;
            backCount = 0;
        }


        /**
         * A new URL resets the counts before it is stored; the same URL keeps them.
         */
        public void setCurrentUrl(String currentUrl) {
            if (!StringUtil.isEqual(lastUrl,
                currentUrl)) {
                resetBackState();
            }
            lastUrl = currentUrl;
        }
    }
    public class FileChooserChromeClient extends LoanChromeClient {
        public FileChooserChromeClient(Context context) {
            super(context);
        }


        /**
         * Returning true tells the WebView the app will answer the callback: with null on
         * permission denial, or later through onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView,
                                          ValueCallback<Uri[]> fileChooserParams,
                                          WebChromeClient.FileChooserParams params) {
            AppLog.debug(TAG, "file select request");
            PermissionRequest request = new PermissionRequest.Builder().context(
                LoanWebBrowserActivity.this.mContext)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull final String[] permissions) {
                        launchFileChooser(fileChooserParams, params);
                    }

                    @Override
                    public void onDenied(@NonNull final String[] permissions) {
                        fileChooserParams.onReceiveValue(null);
                    }
                })
                .build();

            PermissionManager.request(request);
            return true;
        }

        /**
         * Only the first accept type decides. A type starting with video records to a new .mp4
         * through the camera app under REQUEST_CODE_CHOOSE_FILE, so onActivityResult answers it
         * like a picked file. Any other type opens the image chooser.
         */
        public final void launchFileChooser(ValueCallback<Uri[]> fileChooserParams,
                                       WebChromeClient.FileChooserParams params) {
            String type = params.getAcceptTypes()[0];
            if (type.startsWith("video")) {
                filePathCallbackLollipop = fileChooserParams;
                Intent takeVideoIntent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);
                String imgName = Md5Digest
                    .a(
                        String.valueOf(System.currentTimeMillis()));
                File tempFile = new File(
                    StoragePaths.MEDIA_DIR + imgName + ".mp4");

                takeVideoIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT,
                        FileUriProvider.getUri(
                            LoanWebBrowserActivity.this.mContext, tempFile));
                cameraImageUri = FileUriProvider
                    .getUri(
                        LoanWebBrowserActivity.this.mContext, tempFile);
                Intent intentChooser = Intent.createChooser(takeVideoIntent,
                    "选择打开方式");
                startActivityForResult(intentChooser,
                    REQUEST_CODE_CHOOSE_FILE);
            } else {
                openImageChooserWithCallback(fileChooserParams);
            }
        }
    }

    /**
     * Exposed to trusted pages as hzins. aliPay expects JSON whose data field holds the order
     * string.
     */
    public class AliPayJsInterface {
        @JavascriptInterface
        public void aliPay(final String data) {
            // PayTask.pay blocks until the payment ends, so it runs on the background executor,
            // and the result is posted back to the UI thread.
            BackgroundExecutor.execute(() -> payWithAlipay(data));
        }

        private void payWithAlipay(String data) {
            try {
                JSONObject object = new JSONObject(data);
                String orderStr = object.getString("data");
                PayTask alipay = new PayTask(
                    mActivity);
                String result = alipay.pay(orderStr, true);
                String resultCode = new AlipayResultParser(result)
                    .getResultStatus();
                if (mActivity != null) {
                    mActivity
                        .runOnUiThread(
                            new AliPayResultRunnable(
                                LoanWebBrowserActivity.this,
                                resultCode));
                }
            } catch (JSONException e) {
                // A malformed payload is only logged, and the page gets no payState call.
                AppLog.error("其他", "loan", TAG, e);
            }
        }
    }


    /**
     * Receives the result of checkJsFunctionDefined. Bridge calls do not arrive on the UI thread,
     * so the decision is posted to the WebView. For onClickReturnBtn, a defined function is called
     * and targetUrl is recorded in backRetryGuard; otherwise onBackPressed runs. For
     * onClickCloseBtn, a defined function is called; otherwise the activity finishes.
     */
    public class CheckFunctionJsInterface {
        @JavascriptInterface
        public void onLoaded(String checkResult) {
            AppLog.info("loan", "GoBackTag", "onLoaded() start");
            // Only the exact typeof result "function" counts as defined; any other result falls
            // back to native handling.
            final boolean isDefined = "function".equals(checkResult);
            AppLog.debug(TAG,
                "CheckFunction define result>>>" + isDefined);
            if (StringUtil.isNotEmpty(checkFunctionName)) {
                AppLog.debug(TAG,
                    "Current Check js function: " + checkFunctionName);
                webView
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.trace("loan", "GoBackTag", checkFunctionName + "() start");
                            switch (checkFunctionName) {
                                case "onClickReturnBtn":
                                    if (isDefined) {
                                        AppLog.info("loan", "GoBackTag", "execute onClickReturnBtn");
                                        JsInvoker.invoke(webView, "onClickReturnBtn");
                                        backRetryGuard.setCurrentUrl(
                                            targetUrl);
                                    } else {
                                        AppLog.info("loan", "GoBackTag", "not define onClickReturnBtn");
                                        onBackPressed();
                                    }
                                    break;
                                case "onClickCloseBtn":
                                    if (isDefined) {
                                        AppLog.info("loan", "GoBackTag", "execute onClickCloseBtn");
                                        JsInvoker.invoke(webView, "onClickCloseBtn");
                                    } else {
                                        AppLog.info("loan", "GoBackTag", "not define onClickCloseBtn");
                                        ActivityHelper.finishActivity(mActivity);
                                    }
                                    break;
                                default:
                                    AppLog.info("loan", "GoBackTag", "execute default");
                                    break;
                            }
                        }
                    });
            }
            AppLog.info("loan", "GoBackTag", "onLoaded() end");
        }
    }


    public class LoanChromeClient extends BaseWebChromeClient {
        public LoanChromeClient(Context context) {
            super(context);
        }

        /**
         * 对alert事件进行拦截处理
         */
        @Override
        public boolean onJsAlert(WebView webview, String url,
                                  String message, final JsResult result) {
            // Shows the alert in an app dialog. Returning true means the script waits until the OK
            // button calls result.confirm.
            new AlertDialogBuilder.Builder(
                LoanWebBrowserActivity.this.mContext).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            result.confirm();
                        }
                    })
                .create()
                .show();
            return true;
        }

        /**
         * 页面未加载完成时更新加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Once pageFinished is set, late progress callbacks no longer move the header bar.
            if (!pageFinished) {
                progressBar.updateProgress(progress);
            }
        }

        /**
         * 未使用自定义标题栏样式时根据网页title设置标题
         */
        @Override
        public void onReceivedTitle(WebView mWebView, String newTitle) {
            super.onReceivedTitle(mWebView, newTitle);
            AppLog.debug(TAG, "onReceivedTitle");
            // The title is re-read from the WebView instead of using the passed value, and it is
            // skipped while a bar style controls the title.
            newTitle = mWebView.getTitle();
            if (StringUtil.isNotEmpty(newTitle)
                && !barStyleEnabled) {
                updateTitle(newTitle);
            }
        }
    }
}
