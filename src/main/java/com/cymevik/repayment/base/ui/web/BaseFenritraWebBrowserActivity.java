/*
 * Hosts a pull-to-refresh web page in an activity. onCreate has the subclass read its intent
 * params into url4 and closes with a toast if that is empty; otherwise it builds the title bar and
 * no-network helper, configures the WebView, and then hooks the back button. initWebView wires the
 * refresh client, chrome client, download listener and settings, then either loads url4 or shows
 * the error page. The web client and the chrome client share pageLoaded, which decides whether the
 * progress bar still follows load progress. url4 is rewritten with each finished page, so retries
 * and network changes reload the last page reached.
 */
package com.cymevik.repayment.base.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity;
import com.cymevik.repayment.base.widget.WebViewHeaderLoadProgress;

import unnamed.AppContext;
import unnamed.AppState;
import unnamed.BaseWebViewClient;
import unnamed.WebViewClientExt;
import unnamed.DrawableIds;
import unnamed.LayoutRes;
import unnamed.NoNetworkViewHelper;
import unnamed.PermissionWebChromeClient;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import unnamed.WebViewHost;
import unnamed.WebViewUtil;

/**
 * 基本加载commonwebview的Activity
 *
 */
public abstract class BaseFenritraWebBrowserActivity extends BaseRefreshActivity implements View.OnClickListener,
        NoNetworkViewHelper.Listener {


    /**
     * Set by readIntentParams and then replaced by each non-empty URL from onPageFinished, so
     * loadCurrentUrl reloads the last finished page rather than the entry URL.
     */
    public String url4 = "";

    public BaseWebViewClient refreshHandler4; // 下拉刷新主控类

    public BasePullWebView pullWebView4; // 刷新视图

    public WebView webView4; // WebView

    public TitleBarHelper titleBarHelper4; // TitleBar

    public NoNetworkViewHelper loadingHelper4; // 无网络提示类

    /**
     * Read once in initWebView, so a subclass must set it in readIntentParams before setup runs.
     */
    public boolean canPullRefresh = true;

    public WebViewHeaderLoadProgress progressBar4; // 进度条

    public String userName4 = "";

    /*页面是否加载完毕*/
    public boolean pageLoaded = false;

    /* 是否可滑动关闭页面 */
    public boolean enableSlide = false;

    public void setEnableSlide(boolean enableSlide) {
        this.enableSlide = enableSlide;
    }


    /**
     * 初始化WebView
     */
    public void initWebView() {
        // Overridable factory; the default client keeps pageLoaded and url4 up to date and shows
        // the error page on load failure.
        refreshHandler4 = createRefreshHandler();
        pullWebView4 = (BasePullWebView) findViewById(ViewIds.pull_web);
        pullWebView4.setContainerView(View.inflate(this, LayoutRes.fenritra_horizontal_slide_webview_container, null));
        //设置刷新完成之后的间距
        pullWebView4.setHeadMarginTop(StatusBarUtil.dpToPxDouble(AppContext.getContext(), 6.75));
        // The WebView lives inside the pull container, so webView4 is null until this line runs.
        webView4 = pullWebView4.getmWebView();
        setWebView(webView4);
        pullWebView4.bindClient(refreshHandler4);
        refreshHandler4.setPullRefreshEnabled(canPullRefresh);
        pullWebView4.setReflashingDrawableId(DrawableIds.fenritra_anim_list); // 设置刷新的动画
        pullWebView4.setIsLineaLayout(true);
        pullWebView4.setPullingDrawableId(DrawableIds.fenritra_pulldown_anim_list); // 设置下拉动画
        // ChromeClient
        webView4.setWebChromeClient(new PermissionWebChromeClient(activityContext) {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Every JavaScript prompt is confirmed at once without showing a dialog, and
                // returning true tells the WebView the prompt was handled.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once onPageFinished sets pageLoaded, later progress events no longer move the
                // bar until the next onPageStarted clears the flag.
                if (!pageLoaded) {
                    progressBar4.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Empty titles are skipped so the previous title stays on the bar.
                if (StringUtils.isNotEmpty(title)) {
                    titleBarHelper4.setTitle(title);
                }
            }
        });
        // DownloadListener
        webView4.setDownloadListener(new ActivityDownloadListener());
        // WebSettings
        WebSettings webSettings = webView4.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // An HTTPS page may not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The marker is appended directly to the default user agent, with no separator, so pages
        // can recognise this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "KN-REPAY-APP"); // 添加UA

        // 联网没有联网分开处理
        if (AppState.isNetworkAvailable()) {
            webView4.setVisibility(View.VISIBLE);
            loadCurrentUrl();
            TLogger.logDebug("BaseFenritraWebBrowserActivity", "Load url: " + url4);
        } else {
            showErrorPage();
        }
        // Runs in both branches, so the offline check in the progress listener is installed even
        // when no page was loaded.
        initProgressBar();
    }

    /**
     * 加载当前页面
     */
    public void loadCurrentUrl() {
        webView4.loadUrl(url4);
    }

    /**
     * 初始化TitleBar
     */
    public final void initTitleBar() {
        titleBarHelper4.setBackListener(this);
    }

    /**
     * 关闭页面，默认根据H5是否可返回决定响应的操作
     */
    @Override
    public void closeActivity() {
        // 判断WebView是否可返回
        if (webView4.canGoBack()) {
            webView4.goBack();
        } else {
            super.closeActivity();
        }
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        // Do nothing
    }

    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks on any other view are ignored.
        if (view.getId() == ViewIds.back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableSlide(true);
        setContentView(LayoutRes.common_pull_refresh_webview_activity_layout);
        readIntentParams();
        // A null or empty URL ends the activity before any view or WebView is set up.
        if (StringUtils.isEmpty(url4)) {
            ToastUtil.show("系统参数错误!");
            finish();
        } else {
            // Order matters: initViews creates the title bar and loading helpers that the WebView
            // callbacks and showErrorPage use, and initTitleBar needs titleBarHelper4.
            initViews();
            initWebView();
            initTitleBar();
            onInitComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null when onCreate finished early because the URL was empty.
        if (loadingHelper4 != null) {
            loadingHelper4.clearListener();
        }
        WebViewUtil.clearWebCache(webView4);
    }

    /**
     * 无网络吐司点击重试
     */
    @Override
    public void onRetry() {
        onNetworkChanged();
    }

    public abstract void readIntentParams();

    public void onInitComplete(){}

    public final void initViews() {
        titleBarHelper4 = new TitleBarHelper(this);
        loadingHelper4 = new NoNetworkViewHelper(self, findView(ViewIds.root_ly));
        pullWebView4 = (BasePullWebView) findViewById(ViewIds.pull_web);
    }

    /**
     * 构造下拉刷新对象
     *
     * @return: BaseWebViewClient 下拉刷新主控对象
     */
    public BaseWebViewClient createRefreshHandler() {
        return new ActivityWebViewClient();
    }

    @Override
    public void onNetworkChanged() {
        // Reloads url4 and shows the WebView again, because showErrorPage hid it.
        loadCurrentUrl();
        ViewUtils.show(webView4);
    }

    public final void initProgressBar() {
        // Creates and attaches the bar only once, but the listener is set again on each call.
        if (progressBar4 == null) {
            progressBar4 = new WebViewHeaderLoadProgress(activityContext);
            progressBar4.attachTo(webView4);
        }
        // Each progress callback checks connectivity, and the error page appears as soon as the
        // device is offline.
        progressBar4.setProgressListener(this::showNoNetworkIfOffline);
    }


    /**
     * 展示错误页面
     */
    public final void showErrorPage() {
        // The helper's listener is this activity, so its retry action arrives at onRetry.
        ViewUtils.hide(webView4);
        loadingHelper4.showNetworkError();
        loadingHelper4.setListener(this);
    }

    /**
     * 点击下载的方法
     */
    public class ActivityDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Any download URL is handed to an ACTION_VIEW intent; if no app can open it, the
            // exception is logged and the page stays.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                BaseFenritraWebBrowserActivity.this.startActivity(intent);
            } catch (Exception e) {
                TLogger.logErrorThrowable(
                        "其他",
                        "base",
                        "BaseFenritraWebBrowserActivity",
                        e);
            }
        }
    }

    /**
     * @note: 继承 WebViewClientExt
     */
    public class ActivityWebViewClient extends WebViewClientExt {

        public ActivityWebViewClient() {
            super(WebViewHost.from(BaseFenritraWebBrowserActivity.this));
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Clearing the flag lets the progress bar follow the new page.
            pageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 结束加载时设置为true
            pageLoaded = true;
            TLogger.logDebug("BaseFenritraWebBrowserActivity", "WebView title: " + view.getTitle());
            // 进入时设置TitleBar的内容
            if (StringUtils.isNotEmpty(view.getTitle())) {
                titleBarHelper4.setTitle(view.getTitle());
            }
            if (StringUtils.isNotEmpty(url)) {
                // Keeps the finished URL, after any redirects, as the target for later reloads.
                BaseFenritraWebBrowserActivity.this.url4 = url;
                TLogger.logDebug("BaseFenritraWebBrowserActivity", url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows a toast and swaps the WebView for the error page; its retry reloads url4.
            super.onReceivedError(view, errorCode, description, failingUrl);
            ToastUtil.show("网络异常");
            showErrorPage();
        }
    }

    /**
     * 网络未连接时，提示“无网络”
     */
    private void showNoNetworkIfOffline() {
        // Acts only when offline; while online, progress events do nothing here.
        if (!AppState.isNetworkAvailable()) {
            TLogger.logDebug("BaseFenritraWebBrowserActivity", "onVirtualLoaded#initNoNetwork");
            showErrorPage();
        }
    }
}
