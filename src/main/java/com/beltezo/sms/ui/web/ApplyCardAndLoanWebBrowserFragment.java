/*
 * Shows a card or loan application web page in a pull-to-refresh WebView and keeps a native title
 * bar in step with it. onActivityCreated injects the routed arguments, builds the views, registers
 * the JavaScript bridges and posts the first load. After that, the page callbacks (onPageStarted2,
 * onPageFinished2, onReceivedError2) update the title, the refresh switch and the feedback and
 * service buttons for each page. applyBarStyle parses a URL-encoded bar_style parameter into
 * colours, icons and actions, and a scroll callback re-tints the bar while customBarStyle is true.
 * The file chooser, camera and payment flows keep pending callbacks in fields that
 * onActivityResult completes and clears.
 */
package com.beltezo.sms.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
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
import com.alipay.sdk.app.PayTask;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.style.FinanceBarStyle;
import com.fenritra.base.ui.base.BaseRefreshLazyFragment;
import com.fenritra.base.widget.ImageTextView;
import com.fenritra.base.widget.WebViewHeaderLoadProgress;
import com.fenritra.encrypt.Md5Digest;
import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.easyborrow.webview.ApplyCardAndLoanWebView;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.webview.MyMoneySmsVersionJSInterface;
import com.cymevik.aRepayment.R;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionMenuPopup;
import unnamed.ActivityHelper;
import unnamed.AlertDialogBuilder;
import unnamed.AlipayResultParser;
import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppLog;
import unnamed.AppServiceFacade;
import unnamed.BackgroundExecutor;
import unnamed.BaseWebChromeClient;
import unnamed.BitmapTintUtil;
import unnamed.BmsAdHelper;
import unnamed.CollectionUtil;
import unnamed.ColorTintHelper;
import unnamed.DeviceInfoProvider;
import unnamed.DrawableTinter;
import unnamed.ErrorReporter;
import unnamed.FileUriProvider;
import unnamed.H5BaseUrls;
import unnamed.ImageLoader;
import unnamed.JsBridge;
import unnamed.JsInterfaceRegistrar;
import unnamed.JsInvoker;
import unnamed.JsonParser;
import unnamed.LoanJsDataCollector;
import unnamed.LoanUrlChecker;
import unnamed.LoginSource;
import unnamed.LoginUrlBuilder;
import unnamed.NetworkUtil;
import unnamed.PageStateHolder;
import unnamed.PermissionCallback;
import unnamed.PermissionManager;
import unnamed.PermissionRequest;
import unnamed.PullRefreshHelper;
import unnamed.ReloadableListener;
import unnamed.ShareChannel;
import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.ShareListener;
import unnamed.ShareManager;
import unnamed.StoragePaths;
import unnamed.StringUtil;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.TrustedHostRegistry;
import unnamed.UriPathResolver;
import unnamed.UrlFormatter;
import unnamed.UrlParamUtil;
import unnamed.UserSession;
import unnamed.ViewUtils;
import unnamed.WindowUtil;

/**
 * One instance is the web view's client listener (page start, finish, error and bar-style
 * override), the title bar's click listener and the retry target of the error overlay, so it owns
 * both the web content and the chrome around it.
 */
public class ApplyCardAndLoanWebBrowserFragment extends BaseRefreshLazyFragment implements
        View.OnClickListener, PullRefreshHelper.Listener, ApplyCardAndLoanWebView.WebClientListener,
		ReloadableListener{

    private static final String TAG = "ApplyCardAndLoanWebBrowserFragment";

	/**
	 * Both values are read once when the class loads. trackPageEntry looks for them as substrings
	 * of the current url to choose the analytics page.
	 */
	public static final String CARD_HOME_URL = AppConfig.getInstance().getCardHomeUrl();
	public static final String LOAN_HOME_URL = AppConfig.getInstance().getLoanHomeUrl();
    /**
     * 是否支持下拉刷新
     */
    public boolean pullDownRefreshable = true;
    /**
     * 页面地址
     */
    @Autowired(name = "url")
    public String url;
    /**
     * 登录回调页是否已加载过一次
     */
    public boolean loginCallbackLoaded = false;
    /**
     * 登录回调后重新加载的页面
     */
    public String loginReloadUrl;
    /**
     * 来源，由路由传入
     */
    @Autowired(name = "from")
    public String from;
    /**
     * Passed to the web view in initViews and compared with 6 in onActivityCreated and
     * navigateToLogin. This class never assigns it, so it keeps its default of 0 unless a caller
     * sets it.
     */
    public int requestFrom;
    /**
     * 当前页面是否可分享
     */
    public boolean shareable;
    public TitleBar titleBar;
    /**
     * True while the current page has a bar_style that parsed successfully. It gates
     * applyScrollStyle and keeps pull-to-refresh off. onPageStarted2 also reads the previous value
     * to decide whether a customised bar must be reset.
     */
    public boolean customBarStyle;
    /**
     * 标题是否已由 bar_style 指定
     */
    public boolean titleFixed;
    public FrameLayout webContentLayout;
    /**
     * 网页载入进度
     */
    public WebViewHeaderLoadProgress loadProgress;
    /**
     * Shows the network-error and load-error overlays over rootView and calls back onRetry when
     * the user retries.
     */
    public PullRefreshHelper refreshHelper;
    public BasePullWebView pullWebView;
    public View rootView;
    /**
     * Taken from pullWebView in initViews, so it is null before that. Every method that touches
     * the page without a null check assumes initViews has already run.
     */
    public ApplyCardAndLoanWebView webView;
    /**
     * 上传图片
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * File URI of the most recent camera output, either photo or video. onActivityResult returns
     * it to the page when the picker result carries no data, which is how a capture written to
     * EXTRA_OUTPUT comes back.
     */
    public Uri cameraOutputUri;
    /**
     * 文件选择回调
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Title bar height plus status bar height, computed in onActivityCreated. It is used as the
     * top padding of rootView whenever the bar is not full screen.
     */
    public int titleBarHeight; // 沉浸式高度
    /**
     * Set by handleJsCallback before the probe is evaluated. CheckFunctionJsInterface reads it
     * when the typeof result arrives, so a later probe replaces the name that an earlier result
     * will see.
     */
    public String checkFunctionName; //校验的js函数名
    /**
     * Cleared on each page start and set on page finish. While it is false, progress updates move
     * the header load bar.
     */
    public boolean pageFinished = false;
    /**
     * Records whether the service button's click was handled. onResume consumes the flag once and
     * steps the web view back one history entry.
     */
    public boolean onlineServiceOpened = false;

    @Override
    public String[] getExtraPermissions() {
        return new String[0];
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {

    }

    /**
     * Puts url and title into the arguments. onActivityCreated reads url back, and the argument
     * wins over any value injected by the router. showLoadError reads title.
     */
    public static Fragment newInstance(String url, String title) {
        Fragment browserFragment = new ApplyCardAndLoanWebBrowserFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        browserFragment.setArguments(args);
        return browserFragment;
    }

    /** 无网络异常 */
    public final void showNetworkErrorPage() {
        // The web view is hidden before the overlay is shown. Registering this fragment as retry
        // listener means a retry goes through onRetry to reloadPage, which loads url again and
        // shows the view.
        ViewUtils.hide(webView);
        refreshHelper.showNetworkError();
        refreshHelper.setRetryListener(this);
    }

    /**
     * 初始化WebView
     */
    public final void setupWebView() {
        // Must run after initViews, because it uses the titleBar, pullWebView and webView that
        // initViews creates.
        setHomeTitleBarVisible(true);
        titleBar.setRightTextVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightItem2View());

        pullWebView.setReflashingDrawableId(R.drawable.fenritra_anim_list);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(R.drawable.fenritra_pulldown_anim_list);
        // The _fenritra and CheckFunctionJsInterface bridges are added for every page. The check
        // bridge is the one that handleJsCallback's typeof probe reports back to.
        webView.addJavascriptInterface(
                new MyMoneySmsVersionJSInterface(), "_fenritra");
        webView.addJavascriptInterface(new CheckFunctionJsInterface(), "CheckFunctionJsInterface");
        // The payment and device-id bridges only for a page from a trusted host.
        if (TrustedHostRegistry.getInstance().isTrustedUrl(url)) {
            webView.addJavascriptInterface(new PayJsInterface(), "hzins");
            webView.addJavascriptInterface(new ApplyCardJsInterface(), ApplyCardJsInterface.INTERFACE_NAME);
        }

        webView.setVisibility(View.VISIBLE);
        AppLog.info(TAG, "Load url: " + url);
        // Applies any bar_style in the starting url before the first load, so the bar is already
        // styled when the page appears.
        applyUrlBarStyle(url);
        initLoadProgress();
    }

    @Override
    public void onVirtualLoaded() {

    }

    /**
     * 加载完成后检查网络，无网络时显示异常页
     */
    private void checkNetworkOnLoaded() {
        // Replaces the page with the network-error overlay if the device has no connection when
        // the progress listener fires.
        if (!NetworkUtil.isNetworkAvailable()) {
            AppLog.info(TAG, "onVirtualLoaded#initNoNetwork");
            showNetworkErrorPage();
        }
    }

    public final void initLoadProgress() {
        // The header progress is created and attached only once. The listener is set again on
        // every call, and it runs checkNetworkOnLoaded.
        if (loadProgress == null) {
            loadProgress = new WebViewHeaderLoadProgress(context);
            loadProgress.attachTo(webView);
        }
        loadProgress.setProgressListener(() -> checkNetworkOnLoaded());
    }

    /**
     * 设置首页标题栏显示状态
     */
    public final void setHomeTitleBarVisible(boolean visible) {
        // Only a HomeActivity host has a home title bar to toggle. The status bar style is set for
        // any host.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setHomeTitleBarVisible(visible);
        }
        WindowUtil.setStatusBarStyle(activity, true, true);
    }

    /**
     * 未登录时跳转至登录页面
     */
    public final void navigateToLogin() {
        // Acts only when no token is stored. When requestFrom is 6, the login screen gets an
        // intent that reopens this url; otherwise it gets the token URL intent. Meanwhile the web
        // view itself loads the login URL built for an unknown source.
        if (StringUtil.isEmpty(UserSession.getToken())) {
            Intent intent = requestFrom ==
                    6 ? ApplyCardAndLoanWebBrowserActivity.buildUrlIntent(context, url, false) : ApplyCardAndLoanWebBrowserActivity.createTokenUrlIntent(context);
            AppServiceFacade.getAccountService().navigateToUserLoginWithTargetIntent(context, intent);
            webView.loadUrl(LoginUrlBuilder.build(LoginSource.UNKNOWN));
        }
    }

    public final void logPageNavParam() {
        // Reads the p_nav query parameter of the starting url and sends it to the error reporter.
        // A null url skips the step.
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String navParam = UrlParamUtil.getQueryParam(uri, "p_nav");
        ErrorReporter.report("pNav: " + navParam);
    }

    /**
     * tab切换
     */
    public void notifyTabSwitched() {
        // Tells the page through the JS bridge that the main tab changed. It does nothing before
        // initViews has created the web view.
        if (webView != null) {
            AppLog.info(TAG, "tabSwitched url: " + webView.getUrl());
            JsBridge.invoke(webView, "mainTabSwitched");
        }
    }

    /**
     * 重载页面
     */
    public void refreshPage() {
        if (webView != null) {
            AppLog.info(TAG, "refreshPage url: " + webView.getUrl());
            webView.reload();
        }
    }

	@Override
    public boolean onOverrideBarStyle(String barUrl) {
		// Called by the web view client with a style string. A successful parse turns
		// pull-to-refresh off. An empty or failed parse turns it on, even though a failed parse
		// has just had resetBarStyle switch it off.
		boolean Style = applyBarStyle(barUrl);
		customBarStyle = Style;
		if (customBarStyle) {
			webView.getPullWebViewClient().setPullRefreshEnabled(false);
		} else {
			webView.getPullWebViewClient().setPullRefreshEnabled(true);
		}
		return customBarStyle;
	}

    @Override
    public boolean onResetBarStyle() {
        // Restores the default padding, title, separator and hidden right items, and turns
        // pull-to-refresh back on. It always returns true.
        customBarStyle = false;
        rootView.setPadding(0, titleBarHeight, 0, 0);
        titleBar.reset();
        titleBar.hideSeparator();
        webView.getPullWebViewClient().setPullRefreshEnabled(true);
        titleBar.setRightTextVisibility(View.GONE);
        ViewUtils.hide(titleBar.getRightItem2View());
        ViewUtils.hide(titleBar.getRightItem1View());
        return true;
    }

    @Override
    public void onRetry() {
        reloadPage();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        AppLog.info(TAG, "url->" + UrlFormatter.format(url));
        return false;
    }

    @Override
    public void onPageStarted2(final WebView webview, String url, Bitmap favicon) {
        AppLog.info(TAG, "onPageStarted() " + url);
        // Clears the right-side items, the title text and the fixed-title flag on every
        // navigation, so controls from the previous page do not carry over to the next one.
        titleBar.setRightTextVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightItem2View());
        ViewUtils.hide(titleBar.getRightItem1View());
        pageFinished = false;
        titleBar.setTitleText("正在加载...");
        titleFixed = false;
        // Re-parses bar_style from the new url. If none applies but the previous page had
        // customised the bar, the bar is reset. This check must come before customBarStyle is
        // overwritten, because it reads the old value.
        boolean a = applyUrlBarStyle(url);
        if (!a) {
            if (customBarStyle && titleBar.isCustomized()) {
                titleBar.reset();
            }
        }
        customBarStyle = a;
        if (customBarStyle) {
            webView.getPullWebViewClient().setPullRefreshEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullRefreshEnabled(true);
            // The customer-service icon appears only on pages without a custom bar, only when
            // isCustomBarEnabled is false (it always is in this class), and only when the config
            // exists and is valid. Its click stores in onlineServiceOpened whether the click was
            // handled.
            AdOperationInfo.Config config = AppServiceFacade.getBmsService().getBmsConfig(
                    "kaniu_webview_onlineservice_new");
            if (!isCustomBarEnabled() && config != null && BmsAdHelper.instance.isValid(config)) {

                titleBar.setRightIcon(R.drawable.billimport_icon_customer, true);
                titleBar.setRightIconClickListener(v -> onServiceButtonClick(webview, config, v));
            }
        }

        // 是否允许下拉刷新，由H5直接控制
        if (StringUtil.containsText(url, "knIsDisablePullRefresh=true")) {
            webView.getFenritraWebViewClientExt().setPullDownRefreshEnabled(false);
        }

        // 是否允许H5反馈功能
        if (StringUtil.containsText(url, "isNeedFeedback")) {
            // Shows the feedback entry only when isNeedFeedback equals "1". Any other value, or no
            // parameter at all, removes a feedback entry left from the previous page.
            Uri uri = Uri.parse(url);
            String isNeedFeedback = uri.getQueryParameter("isNeedFeedback");
            if ("1".equals(isNeedFeedback)) {
                showFeedbackEntry();
            } else {
                resetFeedbackTitle();
            }
        } else {
            resetFeedbackTitle();
        }
    }

    /**
     * 取消反馈入口
     */
    public final void resetFeedbackTitle() {
        // Hides the right text only while it shows the feedback label, so right text set for
        // another purpose is left alone.
        if ("反馈".contentEquals(titleBar.getRightTextView().getText())) {
            titleBar.setRightTextVisibility(View.GONE);
            titleBar.setRightTextClickListener(null);
        }
    }

    /** 展示反馈按钮 */
    public final void showFeedbackEntry() {
        titleBar.setRightTextVisibility(View.VISIBLE);
        titleBar.setRightTextClickListener(v -> onFeedbackClick(v));
        titleBar.setRightText("反馈");
    }

    /** 反馈 */
    private void onFeedbackClick(View v) {
        // Opens the configured feedback URL in a separate browser activity started as a new task.
        ApplyCardAndLoanWebBrowserActivity.launchInNewTask(context,
                AppConfig.getInstance().getFeedbackUrl());
    }

    private void onServiceButtonClick(WebView webview, AdOperationInfo.Config config, View view) {
        // Stores whether the helper handled the click; onResume relies on this flag to step back
        // afterwards.
        onlineServiceOpened = BmsAdHelper.instance.handleClick(webview, config);
    }

    @Override
    public void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl) {
        // Any error reported through this callback replaces the page with the network-error
        // overlay, whatever the code or description.
        AppLog.info(TAG, "onReceiveError() " + failingUrl);
        showNetworkErrorPage();
    }

    @Override
    public void onPageFinished2(WebView webview, String url) {
        // Setting this first stops further progress updates from moving the header bar.
        pageFinished = true;
        AppLog.info(TAG, "onPageFinished() " + url);
        // Remembers the finished address as url, which reloadPage, setStatusBarDark and
        // applyScrollStyle later use. An empty address and the WebView's built-in error page
        // address are skipped.
        if (StringUtil.isNotEmpty(url)
                && !"data:text/html,chromewebdata".equalsIgnoreCase(url)) {
            this.url = url;
            AppLog.info(TAG, url + "");
        }

        // 未指定标题时使用网页标题
        if (!titleFixed) {
            // Falls back to the document title when bar_style did not fix one. onReceivedTitle2
            // drops empty titles and titles that are network URLs.
            onReceivedTitle2(webview.getTitle());
        }
        // 可分享页面
        if (ShareHelper.isShareable(url)) {
            shareable = true;
            titleBar.setRightTextVisibility(View.VISIBLE);
        } else {
            shareable = false;
        }

        // The pattern is the login base URL followed by "?token", then "&bankType=" and "&id="
        // parameters, for example base?token=t&bankType=b&id=i. The first finish of such a page
        // only sets loginCallbackLoaded. Each later finish of a matching address loads
        // loginReloadUrl instead.
        if (url.matches((AppConfig.getInstance().getLoginBaseUrl()) + "\\?token.+&bankType=.+&id=.+")) {
            if (loginCallbackLoaded) {
                webView.loadUrl(loginReloadUrl);
            } else {
                loginCallbackLoaded = true;
            }
        }

        // If the page never supplied a title, the loading placeholder set in onPageStarted2 is
        // cleared so it does not stay on screen.
        String titleText = titleBar.getTitleView().getText().toString();

        if (StringUtil.isNotEmpty(titleText) && titleText.contains("正在加载...")) {
            titleBar.setTitleText("");
        }
    }

    @Override
    public void onReceivedTitle2(String title) {
        // Skipping titles that are http or https URLs stops a page without a title from showing
        // its own address in the bar.
        if (StringUtil.isNotEmpty(title) && !URLUtil.isNetworkUrl(title)) {
            titleBar.setTitleText(title);
        }
    }

    /**
     * Order matters here. The title bar and rootView must exist before PullRefreshHelper is built.
     * The web view gets its request source, listener and chrome client before pullWebView receives
     * the same pull client.
     */
    public final void initViews() {
        // 标题
        titleBar = new TitleBar((FragmentActivity) activity, findViewById(R.id.common_titlebar));
        titleBar.enableDefault(true);
        titleBar.setProgressVisibility(View.GONE);

        rootView = findViewById(R.id.root_ly);
        refreshHelper = new PullRefreshHelper(activity, rootView);

        pullWebView = (BasePullWebView) findView(R.id.pull_web);
        webContentLayout = (FrameLayout) findView(R.id.web_content_fl);

        // The web view lives inside a container inflated from applycard_webview_container. The
        // pull header is placed 6.75 dp from the top, converted to pixels.
        pullWebView.setContainerView(View.inflate(context, R.layout.applycard_webview_container, null));
        pullWebView.setHeadMarginTop(WindowUtil.dip2px(AppContext.get(), 6.75D));

        // The cast requires the pull container's layout to hold an ApplyCardAndLoanWebView.
        webView = (ApplyCardAndLoanWebView) pullWebView.getmWebView();
        webView.setRequestFrom(requestFrom);
        webView.setOnWebClientListener(this);
        webView.setWebChromeClient(new FileChooserChromeClient(context));
        pullWebView.setPullWebViewClient(webView.getPullWebViewClient());

        webView.setPullDownReflashable(pullDownRefreshable);
        // Tagging the view with this fragment lets code that holds only the WebView reach its
        // fragment through getTag.
        webView.setTag(this);
    }

    /**
     * Run through webView.post, so the first load happens after onActivityCreated has finished its
     * setup.
     */
    private void loadInitialUrl() {
        webView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This WebView setting only takes effect if it is made before any WebView is created in
        // the process. It lets the whole document be drawn rather than just the visible part.
        WebView.enableSlowWholeDocumentDraw();

        // Fills the @Autowired url and from fields from the route. The arguments read next replace
        // url when they are present.
        ARouter.getInstance().inject(this);
        // The reload target after the login callback carries the push client's current token as
        // its token parameter.
        loginReloadUrl = AppConfig.getInstance().getLoginBaseUrl() + "?token=" + PushClientManager.getInstance().getToken();
        final BaseBundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }

        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height)
                + WindowUtil.getStatusBarHeight(context);

        // The order is fixed: views first, then bridges and bar style, then title bar listeners,
        // then the login check, logging and analytics, and the load comes last.
        initViews();
        setupWebView();
        bindTitleBarListeners();
        // Only a requestFrom of 6 triggers the login redirect before the page loads.
        if (requestFrom == 6) {
            navigateToLogin();
        }
        logPageNavParam();
        trackPageEntry();
        // isNetworkUrl accepts only http and https addresses. A null, empty or other-scheme url
        // shows the load-error overlay and is never loaded.
        if (!URLUtil.isNetworkUrl(url)) {
            showLoadError();
        } else {
            webView.post(this::loadInitialUrl);
        }
    }

    public final void bindTitleBarListeners() {
        titleBar.setBackClickListener(this);
        titleBar.setRightTextClickListener(this);
    }

    public final void trackPageEntry() {
        // The card home is checked first, so a url containing both home addresses is tracked as
        // the card page.
        if (StringUtil.containsText(url, CARD_HOME_URL)) {
            AnalyticsTracker.setCurrentPage("CAHome");
            AnalyticsTracker.createEvent("enterApplycardPage").send();
        } else if (StringUtil.containsText(url, LOAN_HOME_URL)) {
            AnalyticsTracker.setCurrentPage("LoanHome");
            AnalyticsTracker.createEvent("enterApplyloanPage").send();
        }
    }

    /**
     * 加载异常
     */
    public final void showLoadError() {
        // Hides the web view and shows the load-error overlay. The title comes from the arguments
        // because there is no page to supply one.
        AppLog.info(TAG, "initLoadError: " + url);
        ViewUtils.hide(webView);
        refreshHelper.showLoadError();
        final BaseBundle args = getArguments();
        if (args != null) {
            String title = args.getString("title");
            titleBar.setTitleText(title);
        }
    }

    /**
     * 关闭页面
     */
    public void closeActivity(Activity activity) {
        AppLog.info(TAG, "close act");
        ActivityHelper.finish(activity);
    }

    /**
     * 注册H5函数校验接口
     */
    public class CheckFunctionJsInterface {

        /**
         * Called on a WebView bridge thread with the result of typeof for the probed function;
         * "function" means the page defines it. The decision is posted to the web view so the JS
         * calls and activity changes run on the UI thread. An empty checkFunctionName ignores the
         * result.
         */
        @JavascriptInterface
        public void onLoaded(String checkResult) {
            final boolean containFunction = "function".equals(checkResult);
            AppLog.info(TAG, "CheckFunction define result>>>" + containFunction);
            if (StringUtil.isNotEmpty(checkFunctionName)) {
                AppLog.info(TAG, "Current Check js function: " + checkFunctionName);
                webView.post(() -> doPostCheckFunction(containFunction));
            }
        }

        private void doPostCheckFunction(boolean containFunction) {
            // For the close probe, a defined page handler is called; otherwise the activity
            // finishes. For the return probe, a defined handler is called; otherwise native back
            // runs. Any other name does nothing.
            switch (checkFunctionName) {
                case "onClickCloseBtn":
                    if (containFunction) {
                        JsInvoker.call(webView, "onClickCloseBtn");
                    } else {
                        closeActivity(activity);
                    }
                    break;
                case "onClickReturnBtn":
                    if (containFunction) {
                        JsInvoker.call(webView, "onClickReturnBtn");
                    } else {
                        activity.onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 支付宝支付 */
    public class PayJsInterface {

        @JavascriptInterface
        public void aliPay(final String jsonStr) {
            // Runs on a bridge thread. PayTask.pay blocks until the payment flow ends, so it is
            // moved to a background executor and the bridge call returns at once.
            BackgroundExecutor.execute(() -> alipay(jsonStr));
        }

        /**
         * Expects a JSON object whose "data" string is passed to PayTask as the order. Malformed
         * JSON or a missing key throws JSONException, which is only logged, so the page never gets
         * a payState call.
         */
        private void alipay(String jsonStr) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                String data = object.getString("data");
                PayTask alipay = new PayTask(activity);
                String payResult = alipay.pay(data, true);
                AlipayResultParser result = new AlipayResultParser(payResult);
                String resultStatus = result.getResultStatus();

                // The fragment may have been detached while the payment ran, so a null activity
                // drops the result.
                if (activity != null) {
                    activity.runOnUiThread(() -> sendPayState(resultStatus));
                }
            } catch (JSONException e) {
                AppLog.error("其他", "MyMoneySms", TAG, e);
            }
        }

        private void sendPayState(String resultStatus) {
            // Statuses "4000" and "6001" only show a toast; the second one is the cancel toast.
            // Every other status goes to the page unquoted, so "8000" becomes the call
            // payState(8000) with a number argument.
            if ("4000".equals(resultStatus)) {
                ToastUtil.show("支付未成功,请确保安装了最新版支付宝APP");
            } else if ("6001".equals(resultStatus)) {
                ToastUtil.show("支付取消");
            } else {
                String jsStatement = String.format("javascript:payState(%s)", resultStatus);
                webView.loadUrl(jsStatement);
            }
        }

    }

    /** 视频及上传文件Chrome */
    public class FileChooserChromeClient extends AlertProgressChromeClient {

        public FileChooserChromeClient(Context context) {
            super(context);
        }

		/**
		 * The camera permission is requested first. On grant the chooser opens. On denial the
		 * callback gets null, which WebView needs before it will offer a file chooser again.
		 * Returning true tells WebView that the callback will be answered.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
            AppLog.info(TAG, "file select request");
            PermissionRequest request = new PermissionRequest.Builder()
                    .context(ApplyCardAndLoanWebBrowserFragment.this.context)
                    .permission("android.permission.CAMERA")
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(@NonNull String[] permissions) {
                            openFileChooser(valueCallback, fileChooserParams);
                        }

                        @Override
                        public void onDenied(@NonNull String[] permissions) {
                            valueCallback.onReceiveValue(null);
                        }
                    })
                    .build();
            PermissionManager.request(request);
            return true;
        }

        @Override
		public void onProgressChanged(WebView view, int newProgress) {
            // Defers to AlertProgressChromeClient, which sends progress to the header bar until
            // the page finishes.
            super.onProgressChanged(view, newProgress);
        }

        public final void openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            // Chooses by the first accepted MIME type only. A type starting with "video" opens
            // video capture; anything else goes to startFileChooser, whose chooser offers images.
            if (params.getAcceptTypes()[0].startsWith("video")) {
                // 如果是选择视频
                filePathCallback = callback;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The name is the MD5 digest of the current time in milliseconds, so each capture
                // gets a new file in the camera directory.
                String fileName = Md5Digest.digest(String.valueOf(System.currentTimeMillis()));
                File videoFile = new File(StoragePaths.CAMERA_DIR + fileName + ".mp4");
                // The capture app receives a content URI from FileUriProvider. cameraOutputUri
                // keeps the plain file URI that is returned to the page when the result carries no
                // data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriProvider.getUriForFile(ApplyCardAndLoanWebBrowserFragment.this.context, videoFile));
                cameraOutputUri = Uri.fromFile(videoFile);
                Intent captureIntent = Intent
                        .createChooser(intent, "选择打开方式");
                // Request code 1 is shared with the image chooser, so onActivityResult completes
                // filePathCallback the same way for both.
                ApplyCardAndLoanWebBrowserFragment.this.startActivityForResult(captureIntent, 1);
            } else {
                startFileChooser(callback);
            }
        }
    }

    /** 弹窗 */
    public class AlertProgressChromeClient extends BaseWebChromeClient {
        public AlertProgressChromeClient(Context context) {
            super(context);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(ApplyCardAndLoanWebBrowserFragment.this.context);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", (dialog, which) -> result.confirm());
            builder.show();
            return true;
        }

        @Override
		public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress reaches the header bar only while the page is loading. Updates that arrive
            // after onPageFinished2 has set pageFinished are ignored.
            if (!pageFinished) {
				loadProgress.setProgress(newProgress);
            }
        }

		@Override
		public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            AppLog.info(TAG, "onReceivedTitle");
            // Uses the view's current title rather than the callback argument, and leaves the bar
            // alone when bar_style has fixed the title.
            String receivedTitle = view.getTitle();
            if (StringUtil.isNotEmpty(receivedTitle) && !titleFixed) {
                onReceivedTitle2(receivedTitle);
            }
        }
    }

    public final void startFileChooser(ValueCallback<Uri[]> callback) {
        // A pending callback is completed with null before the new one is stored, because WebView
        // will not start another chooser while one is unanswered. The image chooser then uses
        // request code 1.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        openCameraChooser(1);

    }

    public final void openCameraChooser(int requestCode) {
        // Only a granted camera permission opens anything. The camera intent writes to a new .jpg
        // and also updates cameraOutputUri.
        PermissionRequest request = new PermissionRequest.Builder()
                .context(context)
                .permission("android.permission.CAMERA")
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String fileName = Md5Digest.digest(String.valueOf(System.currentTimeMillis()));
                        File picFile = new File(StoragePaths.CAMERA_DIR + fileName + ".jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriProvider.getUriForFile(context, picFile));
                        cameraOutputUri = Uri.fromFile(picFile);

                        Intent i = new Intent();
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        Intent picIntent = Intent.createChooser(i, "选择打开方式");
                        // The chooser lists gallery apps from the GET_CONTENT intent, and the
                        // camera capture intent is added as an extra first choice.
                        picIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{
                                intent
                        });
                        picIntent.putExtra(Intent.EXTRA_INTENT, i);
                        startActivityForResult(picIntent, requestCode);
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {
                    }
                })
                .build();
        PermissionManager.request(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 final Intent intent) {
        // Dispatch is by request code. With RESULT_OK, codes 5, 100 and 102 go to the web view
        // client's result handler, and code 11 calls window.onPreLoanCheckResult. Code 11 with any
        // result other than OK or cancelled loads an error page. The upload callbacks are settled
        // after this.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5
                    || requestCode == 100
                    || requestCode == 102) {
                AppLog.info(TAG, "REQUEST_CODE: " + requestCode);
                webView.getFenritraWebViewClientExt().getActivityResultHandler().handleActivityResult(
                        requestCode, resultCode, intent);
            } else if (requestCode == 11) {
                webView.loadUrl("javascript:window.onPreLoanCheckResult()");
            }
        } else {
            if (requestCode == 11 && resultCode != Activity.RESULT_CANCELED) {
                String product = intent.getStringExtra("product");
                String apCode = intent.getStringExtra("apCode");
                String resultDesc = intent.getStringExtra("resultCodeDescription");

                // The extras are inserted as given. For example, product P1 and apCode E2 give
                // loan/exception/error.html?productCode=P1&errorCode=E2&resultCodeDescription=
                // followed by the description, all after BASE_URL.
                final String urlDisplay = H5BaseUrls.BASE_URL + "loan/exception/error.html?productCode=" + product
                        + "&errorCode=" + apCode + "&resultCodeDescription=" + resultDesc;
                webView.loadUrl(urlDisplay);
            }
        }
        // Request code 9 with RESULT_OK completes the single-Uri callback. Without a pending
        // uploadMessage, the method returns here.
        if (requestCode == 9
                && resultCode == Activity.RESULT_OK) {
            if (null == uploadMessage)
                return;
            // When the intent or its data is missing, the camera output is used instead, as after
            // an in-place capture.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (result == null) {
                result = cameraOutputUri;
            }
            if (result != null) {
                String path = UriPathResolver.resolvePath(context, result);
                // If the URI resolves to a file path, the page receives a file: URI of that path;
                // otherwise it gets the original URI.
                if (!StringUtil.isEmpty(path)) {
                    Uri uri = Uri.parse("file:///" + path);
                    result = uri;
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if(requestCode == 1
                && filePathCallback != null){
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && intent.getData() != null) {
                    results = new Uri[]{intent.getData()};
                } else {
                    results = new Uri[]{cameraOutputUri};
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            // Every other case, including request code 9 without RESULT_OK, answers a pending
            // single-file callback with null.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back and close first ask the page whether it defines its own handler, through
        // handleJsCallback. The right image shares fixed text on shareable pages and reloads on
        // others.
        int id = v.getId();
        if (id == R.id.back_btn) {
            handleReturnClick();
        } else if (id == R.id.close_btn) {
            handleJsCallback("onClickCloseBtn");
        } else if (id == R.id.right_img) {
            if (shareable) {
                shareContent("示例办卡,极速审核",
                        "示例办卡,极速审核,通过率高,更有话费现金送~",
                        ShareHelper.DEFAULT_URL);
            } else {
                // 右边刷新
                webView.reload();
            }
        }
    }

    public final void handleReturnClick() {
        handleJsCallback("onClickReturnBtn");
    }

    public final void shareContent(String subject, String smsContent,
                                    String url) {
        // Builds fixed share content and reports the outcome as a toast. A share error shows the
        // channel's message, or a generic failure text when the message is empty. Copy-link and
        // SMS success have their own texts.
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(subject);
        shareContent.setContent(smsContent);
        shareContent.setUrl(url);
        ShareManager manager = new ShareManager(context);
        manager.share(shareContent.build(), new ShareListener() {
            @Override
            public void onShareError(ShareChannel channel, int errorCode,
                                     String errorMsg) {
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show("分享失败");
                } else {
                    ToastUtil.show(errorMsg);
                }
            }

            @Override
            public void onShareStart(ShareChannel channel) {
            }

            @Override
            public void onShareSuccess(ShareChannel channel) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. Views are looked up later in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.apply_card_webview_activity, container, false);
        return view;
    }

    /** 先检查 H5 是否定义了对应函数，结果回调到 CheckFunctionJsInterface.onLoaded */
    public final void handleJsCallback(String key) {
        // The key is stored before evaluation so the bridge knows which button it is resolving.
        // For example, onClickReturnBtn evaluates "typeof onClickReturnBtn". A result of
        // "function" calls the page handler; anything else, such as "undefined", falls back to
        // native back.
        if (StringUtil.isNotEmpty(key)) {
            checkFunctionName = key;
            JsInvoker.evaluate(webView, "CheckFunctionJsInterface.onLoaded", "typeof " + key);
        }
    }

    @Override
    public void onDestroy() {
        // The refresh helper is released before the web view is torn down.
        if (refreshHelper != null) {
            refreshHelper.release();
        }

        if (webView != null) {
            // Removes the pull container from its parent before destroying the web view, since
            // WebView.destroy is meant for a view already out of the hierarchy. Errors are only
            // logged so super.onDestroy still runs.
            try {
                webContentLayout.removeView(pullWebView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                AppLog.error("其他", "MyMoneySms", TAG, e);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared last-url holder each time the fragment resumes.
        PageStateHolder.lastUrl = "";

        // After returning from a handled service click, steps the web view back one page and
        // consumes the flag so this happens only once.
        if (onlineServiceOpened) {
            onlineServiceOpened = false;
            webView.goBack();
        }
    }

    @Override
    public void reloadPage() {
        // Loads url (the last finished address) instead of calling reload, and shows the view that
        // the error overlay had hidden.
        webView.loadUrl(url);
        ViewUtils.show(webView);
    }

    public final void shareWebPage() {
        // Delegates sharing to the page's SSJLCBridgeShare function; the native side adds nothing.
        webView.loadUrl("javascript:SSJLCBridgeShare()");
    }

    /**
     * 是否使用自定义Bar
     */
    public boolean isCustomBarEnabled() {
        // Always false in this class. The method is not final, so a subclass can override it;
        // onPageStarted2 then skips the service icon.
        return false;
    }

    /** 应用标题行样式 */
    public final boolean applyUrlBarStyle(String url) {
        // Reads the bar_style parameter from the given url. When it is missing, applyBarStyle only
        // restores the default padding and returns false.
        String encoded = UrlParamUtil.getParam(url, "bar_style");
        return applyBarStyle(encoded);
    }

    /** 解析自定义顶行样式 */
    public final boolean applyBarStyle(final String encoded) {
        // Parses the decoded bar_style JSON into a FinanceBarStyle. It then sets padding, status
        // bar, title, background, separator, nav items and tints, and installs a scroll callback
        // that animates them. It returns true only when every step succeeds.
        boolean applied;
        // The right-item icons are captured before any change. applyScrollStyle tints a right item
        // only if it had an icon at parse time.
        Drawable rightItem2IconDrawable = titleBar.getRightItem2View().getDrawable();
        Drawable rightItem1IconDrawable = titleBar.getRightItem1View().getDrawable();

        // The left icons are reset to gray on every call, so a tint from the previous page is
        // cleared even when no style applies.
        titleBar.setLeftFirstIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context, R.drawable.nav_btn_back, getResources()
                .getColor(R.color.one_level_gray))));
        titleBar.setLeftSecondIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context, R.drawable.top_nav_close_btn, getResources()
                .getColor(R.color.one_level_gray))));
        if (StringUtil.isEmpty(encoded)) {
            // With no style, the default top padding is restored only if it differs, and nothing
            // else on the bar is changed.
            if (rootView.getPaddingTop() != titleBarHeight) {
                rootView.setPadding(0, titleBarHeight, 0, 0);
            }
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            // The parameter is URL-decoded as UTF-8 before JSON parsing, so %7B...%7D becomes
            // {...}. initExtendParentAttr runs before any nested style is read.
            String decoded = URLDecoder.decode(encoded, "UTF-8");
            FinanceBarStyle parsed = parser.fromJson(decoded, FinanceBarStyle.class);
            parsed.initExtendParentAttr();
            AppLog.info(TAG, "FinanceBarStyle > " + parsed);
            ViewUtils.hide(titleBar.getRightItem2View());
            ViewUtils.hide(titleBar.getRightItem1View());
            // 沉浸式内容区域
            if (parsed.isFullScreen()) {
                rootView.setPadding(0, 0, 0, 0);
            } else {
                rootView.setPadding(0, titleBarHeight, 0, 0);
            }
            // 沉浸式状态
            if (StringUtil.isEmpty(parsed.getStartingStatus()) && StringUtil.isEmpty(parsed.getEndStatus())) {
                setStatusBarDark((StringUtil.isEmpty(parsed.getStatus()) || "default".equals(parsed
                        .getStatus())));
            } else {
                if (StringUtil.isNotEmpty(parsed.getStartingStatus())) {
                    setStatusBarDark(("default".equals(parsed.getStartingStatus())));
                }
            }
            // 标题样式
            FinanceBarStyle titleStyle = parsed.getTitle();
            // A non-empty title text sets titleFixed, so later web titles do not overwrite it
            // until the next page start. The starting colour wins over the plain colour.
            if (StringUtil.isNotEmpty(titleStyle.getText())) {
                titleFixed = true;
                onReceivedTitle2(titleStyle.getText());
            }
            if (StringUtil.isNotEmpty(titleStyle.getStartingColor())) {
                titleBar.getTitleView().setTextColor(Color.parseColor(titleStyle.getStartingColor()));
            } else if (StringUtil.isNotEmpty(titleStyle.getColor())) {
                titleBar.getTitleView().setTextColor(Color.parseColor(titleStyle.getColor()));
            }
            // BarStyle
            FinanceBarStyle leftItem1Style = parsed.getLeftItem1();
            FinanceBarStyle leftItem2Style = parsed.getLeftItem2();
            FinanceBarStyle rightItem1Style = parsed.getRightItem1();
            FinanceBarStyle rightItem2Style = parsed.getRightItem2();
            FinanceBarStyle barStyle = parsed.getBackground();
            // 背景
            if (StringUtil.isNotEmpty(barStyle.getImage())) {
                // 背景图片暂不支持，使用默认主题色
                titleBar.getBackgroundView().setBackgroundColor(context.getResources().getColor(R.color.main_theme_color));
            } else if (StringUtil.isNotEmpty(barStyle.getColor()) || StringUtil.isNotEmpty(barStyle.getStartingColor())) {
                if (barStyle.supportOffsetColor()) {
                    titleBar.getBackgroundView().setBackgroundColor(Color.parseColor(barStyle.getStartingColor()));
                    setTitleBackground(Color.parseColor(barStyle.getStartingColor()));
                } else if (StringUtil.isNotEmpty(barStyle.getColor())) {
                    titleBar.getBackgroundView().setBackgroundColor(Color.parseColor(barStyle.getColor()));
                    setTitleBackground(Color.parseColor(barStyle.getColor()));
                }
            }
            // 分隔线，有则显示
            FinanceBarStyle separatorStyle = parsed.getSeparator();
            // A separator style shows and colours the separator, after compactOffset; no style
            // hides it.
            if (separatorStyle != null) {
                separatorStyle.compactOffset();
                titleBar.showSeparator();
                if (separatorStyle.supportOffsetColor()) {
                    titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separatorStyle.getStartingColor()));
                } else if (StringUtil.isNotEmpty(separatorStyle.getColor())) {
                    titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separatorStyle.getColor()));
                }
            } else {
                titleBar.hideSeparator();
            }
            // The right item 2 gets a nav action only when one is named; otherwise it is hidden.
            if (StringUtil.isNotEmpty(rightItem2Style.getAction())) {
                setNavItem(titleBar.getRightItem2View(), rightItem2Style.getAction(), rightItem2Style);
            } else {
                ViewUtils.hide(titleBar.getRightItem2View());
            }
            // A menu list on right item 1 takes precedence over its single action and replaces the
            // icon with a menu button.
            if (CollectionUtil.isNotEmpty(rightItem1Style.getMenuActions())) {
                List<String> menuAction = rightItem1Style.getMenuActions();
                showMenuActions(menuAction);
            } else {
                if (StringUtil.isNotEmpty(rightItem1Style.getAction())) {
                    setNavItem(titleBar.getRightItem1View(), rightItem1Style.getAction(), rightItem1Style);
                } else {
                    ViewUtils.hide(titleBar.getRightItem1View());
                }
            }

            // 左Btn1
            if (leftItem1Style.supportOffsetColor()) {
                titleBar.setLeftFirstIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context, R.drawable.nav_btn_back, Color.parseColor(leftItem1Style
                        .getStartingColor()))));
            } else if (StringUtil.isNotEmpty(leftItem1Style.getColor())) {
                titleBar.setLeftFirstIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context, R.drawable.nav_btn_back, Color.parseColor(leftItem1Style
                        .getColor()))));
            }
            // 左Btn2
            if (leftItem2Style.supportOffsetColor()) {
                titleBar.setLeftSecondIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context, R.drawable.top_nav_close_btn, Color.parseColor(leftItem2Style
                        .getStartingColor()))));
            } else if (StringUtil.isNotEmpty(leftItem2Style.getColor())) {
                titleBar.setLeftSecondIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context, R.drawable.top_nav_close_btn, Color.parseColor(leftItem2Style
                        .getColor()))));
            }
            // Right Btn1
            if (rightItem1Style.supportOffsetColor()) {
                // Right items tint both their drawable and their text with the same colour.
                int color = Color.parseColor(rightItem1Style.getStartingColor());
                ViewUtils.setDrawable(titleBar.getRightItem1View(), ColorTintHelper.instance
                        .tint(color, titleBar.getRightItem1View().getDrawable()));
                titleBar.getRightItem1View().setTextColor(color);
            } else if (StringUtil.isNotEmpty(rightItem1Style.getColor())) {
                int color = Color.parseColor(rightItem1Style.getColor());
                ViewUtils.setDrawable(titleBar.getRightItem1View(), ColorTintHelper.instance
                        .tint(color, titleBar.getRightItem1View().getDrawable()));
                titleBar.getRightItem1View().setTextColor(color);
            }
            // RightBtn2
            if (rightItem2Style.supportOffsetColor()) {
                int color = Color.parseColor(rightItem2Style.getStartingColor());
                ViewUtils.setDrawable(titleBar.getRightItem2View(), ColorTintHelper.instance
                        .tint(color, titleBar.getRightItem2View().getDrawable()));
                titleBar.getRightItem2View().setTextColor(color);
            } else if (StringUtil.isNotEmpty(rightItem2Style.getColor())) {
                int color = Color.parseColor(rightItem2Style.getColor());
                ViewUtils.setDrawable(titleBar.getRightItem2View(), ColorTintHelper.instance
                        .tint(color, titleBar.getRightItem2View().getDrawable()));
                titleBar.getRightItem2View().setTextColor(color);
            }

            // The callback captures this parse's styles and is replaced by the next successful
            // parse. Once customBarStyle turns false, the callback returns without changes.
            this.webView.setOnScrollChangeCallBack((scrollX, scrollY, offset) -> applyScrollStyle(barStyle,
                    titleStyle,
                    leftItem1Style,
                    leftItem2Style,
                    separatorStyle,
                    rightItem2IconDrawable,
                    rightItem2Style,
                    rightItem1IconDrawable,
                    rightItem1Style,
                    parsed,
                    scrollX,
                    scrollY,
                    offset));

            applied = true;
        } catch (Exception e) {
            String errorMessage = "BarStyle 配置解析失败 -> " + e.getMessage();
            ErrorReporter.report(errorMessage);
            resetBarStyle();
            AppLog.error("其他", "MyMoneySms", TAG, e);
            applied = false;
        }
        return applied;
    }

    /** 设置状态栏样式 */
    public final void setStatusBarDark(boolean dark) {
        // Below Android M this passes a colour resource to setStatusBarColor. From M on, addresses
        // containing the my-purse path always get the style true, whatever dark is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.setStatusBarColor(R.color.little_transparent);
        } else {
            if (StringUtil.containsText(url, "/loan/my-purse/#/")) {
                WindowUtil.setStatusBarStyle(activity, true, true);
            } else {
                WindowUtil.setStatusBarStyle(activity, true, dark);
            }
        }
    }

    public final void setStatusBarColor(int id) {
        // Forwards the id to HomeActivity.selectTab and does nothing for any other host.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).selectTab(id);
        }
    }

    public final void setTitleBackground(int color) {
        titleBar.getBackgroundView().setBackgroundColor(color);
    }

    /**
     * Runs on every scroll change. For each bar part whose style supports offset colours,
     * titleBar.interpolateColor maps offset between that part's starting and end offsets onto a
     * colour between its starting and end colours.
     */
    private void applyScrollStyle(FinanceBarStyle barStyle,
                                  FinanceBarStyle titleStyle,
                                  FinanceBarStyle leftItem1Style,
                                  FinanceBarStyle leftItem2Style,
                                  FinanceBarStyle separatorStyle,
                                  Drawable rightItem2IconDrawable,
                                  FinanceBarStyle rightItem2Style,
                                  Drawable rightItem1IconDrawable,
                                  FinanceBarStyle rightItem1Style,
                                  FinanceBarStyle parsed,
                                  int scrollX, int scrollY, int offset) {
        // A callback installed for an earlier page stops working as soon as the bar is no longer
        // custom.
        if (!customBarStyle) {
            return;
        }
        try {
            //渐变两种颜色
            if (barStyle.supportOffsetColor()) {
                setTitleBackground(titleBar.interpolateColor(barStyle.getStartingColor(),
                        barStyle.getEndColor(),
                        barStyle.getStartingOffset(),
                        barStyle.getEndOffset(),
                        offset));
            }
            if (titleStyle.supportOffsetColor()) {
                titleBar.getTitleView().setTextColor(titleBar.interpolateColor(titleStyle.getStartingColor(),
                        titleStyle.getEndColor(),
                        titleStyle.getStartingOffset(),
                        titleStyle.getEndOffset(),
                        offset));
            }
            if (leftItem1Style.supportOffsetColor()) {
                titleBar.setLeftFirstIcon(new BitmapDrawable(getResources(),
                        BitmapTintUtil.tint(context,
                                R.drawable.nav_btn_back,
                                titleBar.interpolateColor(leftItem1Style.getStartingColor(),
                                        leftItem1Style.getEndColor(),
                                        leftItem1Style.getStartingOffset(),
                                        leftItem1Style.getEndOffset(),
                                        offset))));
            }
            if (leftItem2Style.supportOffsetColor()) {
                titleBar.setLeftSecondIcon(new BitmapDrawable(getResources(),
                        BitmapTintUtil.tint(context,
                                R.drawable.top_nav_close_btn,
                                titleBar.interpolateColor(leftItem2Style.getStartingColor(),
                                        leftItem2Style.getEndColor(),
                                        leftItem2Style.getStartingOffset(),
                                        leftItem2Style.getEndOffset(),
                                        offset))));
            }
            if (separatorStyle != null) {
                if (separatorStyle.supportOffsetColor()) {
                    titleBar.getSeparatorView().setBackgroundColor(titleBar.interpolateColor(separatorStyle.getStartingColor(),
                            separatorStyle.getEndColor(),
                            separatorStyle.getStartingOffset(),
                            separatorStyle.getEndOffset(),
                            offset));
                }
            }
            // The right items are re-tinted only if they had an icon when the style was parsed.
            if (rightItem2IconDrawable != null && rightItem2Style.supportOffsetColor()) {
                int tintColor = titleBar.interpolateColor(rightItem2Style.getStartingColor(), rightItem2Style
                        .getEndColor(), rightItem2Style.getStartingOffset(), rightItem2Style
                        .getEndOffset(), offset);
                ViewUtils.setDrawable(titleBar.getRightItem2View(), ColorTintHelper.instance
                        .tint(tintColor, titleBar.getRightItem2View().getDrawable()));
                titleBar.getRightItem2View().setTextColor(tintColor);
            }
            if (rightItem1IconDrawable != null && rightItem1Style.supportOffsetColor()) {
                int tintColor = titleBar.interpolateColor(rightItem1Style.getStartingColor(), rightItem1Style
                        .getEndColor(), rightItem1Style.getStartingOffset(), rightItem1Style
                        .getEndOffset(), offset);
                ViewUtils.setDrawable(titleBar.getRightItem1View(), ColorTintHelper.instance
                        .tint(tintColor, titleBar.getRightItem1View().getDrawable()));
                titleBar.getRightItem1View().setTextColor(tintColor);
            }
            // Styles with offset status change the status bar with scrolling, using the same
            // version and my-purse rules as setStatusBarDark but with isUseGrayStatusBar(offset)
            // as the dark flag.
            if (parsed.supportOffsetStatus()) {
                // Android M 及以上，可按情况配置
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 低于 Android M 直接切换颜色
                    setStatusBarColor(R.color.little_transparent);
                } else {
                    if (StringUtil.containsText(url, "/loan/my-purse/#/")) {
                        WindowUtil.setStatusBarStyle(activity, true, true);
                    } else {
                        WindowUtil.setStatusBarStyle(activity, true, parsed.isUseGrayStatusBar(
                                offset));
                    }
                }
            }
        } catch (Exception e) {
            // A failure during one scroll update is logged, and the next scroll tries again.
            AppLog.error("其他", "MyMoneySms", TAG, e);
        }
    }

    public final void setNavItem(ImageTextView itemView, String action, @Nullable FinanceBarStyle style) {
        // Share and refresh show built-in tinted icons with 4 dp padding. The none and close
        // actions leave the view as it is. Any other non-empty action is custom and forwards its
        // name to the page on click. An empty action hides the item.
        int padding4dp = WindowUtil.dpToPx(activity, 4f);
        switch (action) {
            case "share_action": {
                ViewUtils.show(itemView);
                itemView.setMode(0);
                itemView.setPadding(padding4dp, padding4dp, padding4dp, padding4dp);
                itemView.setImageDrawable(DrawableTinter.tint(getResources()
                        .getDrawable(R.drawable.forum_share_btn)));
                itemView.setOnClickListener(v -> onShareClick(v));
                break;
            }
            case "refresh_action": {
                ViewUtils.show(itemView);
                itemView.setMode(0);
                itemView.setPadding(padding4dp, padding4dp, padding4dp, padding4dp);
                itemView.setImageDrawable(DrawableTinter.tint(getResources()
                        .getDrawable(R.drawable.ic_refresh)));
                itemView.setOnClickListener(v -> onRefreshClick(v));
                break;
            }
            case "none_action":
            case "close_action":
                break;
            default:
                if (StringUtil.isNotEmpty(action)) {
                    ViewUtils.show(itemView);
                    if (style != null) {
                        // With no image URL the item shows the style's text. For example, action
                        // openHelp with text Help shows "Help", and a click invokes openHelp in
                        // the page. With an image, the icon is loaded from that URL without
                        // padding.
                        String iconUrl = style.getImage();
                        if (TextUtils.isEmpty(iconUrl)) {
                            itemView.setMode(1);
                            itemView.setText(style.getText());
                        } else {
                            itemView.setMode(0);
                            itemView.setPadding(0, 0, 0, 0);
                            ImageLoader.with(activity).load(iconUrl).into(itemView);
                        }
                    }
                    itemView.setOnClickListener(v -> onCustomActionClick(action, v));
                } else {
                    ViewUtils.hide(itemView);
                }
                break;
        }
    }

    private void onCustomActionClick(String action, View v) {
        JsBridge.invoke(webView, action);
    }

    private void onRefreshClick(View v) {
        webView.reload();
    }

    private void onShareClick(View v) {
        shareWebPage();
    }

    public final void showMenuActions(List<String> menuActions) {
        // Keeps only the actions that FinanceBarStyle supports, before the menu icon's click
        // listener captures the list.
        final List<String> supportedActions = FinanceBarStyle.getFenritraSupportMenuAction(menuActions);
        titleBar.setRightIcon(R.drawable.ic_action_menus, false);
        titleBar.setRightIconClickListener(v -> showMenuPopup(supportedActions, v));
    }

    /** 显示右上角菜单 */
    private void showMenuPopup(List<String> menuActions, View anchor) {
        ActionMenuPopup popup = new ActionMenuPopup(activity, menuActions);
        popup.setOnItemClickListener((position, item) -> onTitleMenuAction(position, item));
        // The popup is anchored on right item 1 and is 101 dp wide. Its height of -2 is the value
        // of LayoutParams.WRAP_CONTENT.
        int menuWidth = WindowUtil.dpToPx(AppContext.get(), 101f);
        popup.show(titleBar.getRightItem1View(), menuWidth, -2);
    }

    private void onTitleMenuAction(int position, ActionMenuPopup.MenuItem item) {
        // Uses the same action names as setNavItem: share asks the page, refresh reloads, none and
        // close do nothing, and any other name is sent to the page as a custom function.
        switch (item.getAction()) {
            case "share_action":
                shareWebPage();
                break;
            case "refresh_action":
                webView.reload();
                break;
            case "none_action":
            case "close_action":
                break;
            default:
                // 自定义函数，通过 JS 回调向业务层返回点击
                JsBridge.invoke(webView, item.getAction());
                break;
        }
    }


	/** 重置 顶行、沉浸式 配置 */
    public final void resetBarStyle() {
        // Called after a parse failure. Besides restoring the default bar, it puts a refresh
        // button on right item 2 and disables pull-to-refresh.
        rootView.setPadding(0, titleBarHeight, 0, 0);
        titleBar.reset();
        titleBar.hideSeparator();
        setNavItem(titleBar.getRightItem2View(), "refresh_action", null);
        webView.getPullWebViewClient().setPullRefreshEnabled(false);
	}

    @Keep
    public class ApplyCardJsInterface {

        public static final String INTERFACE_NAME = "_fenritraJs";

        @JavascriptInterface
        public void onLoaded(String checkResult, String url, String pageId, String displayId, int processId) {
            // When the page reports "undefined", the interface is registered with the url, the
            // device id and the process id. Loan URLs also start collection for the given page and
            // display ids. Any other result is only logged.
            if (StringUtil.equalsText(checkResult, "undefined")) {
                String deviceId = DeviceInfoProvider.getDeviceId();
                JsInterfaceRegistrar.register(webView, url, deviceId, processId);
                //如果是贷款 JS 则采集数据
                if (LoanUrlChecker.isLoanUrl(url)){
                    LoanJsDataCollector.getInstance().collect(pageId, displayId, url, processId);
                }
            } else {
                AppLog.track(TAG, "loanjs", "注入成功，无需重试了");
            }
        }
    }
}
