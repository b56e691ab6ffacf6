/*
 * Hosts a pull-to-refresh web page inside a fragment. In onActivityCreated the subclass reads its
 * arguments into url; if that is empty a toast is shown and nothing else is set up, otherwise the
 * loading helper is built and the WebView configured and loaded. initWebView wires the refresh
 * client, chrome client, download listener and settings, and hands the WebView to the host when
 * the host is a BaseResultActivity. pageLoaded is shared between the web client and the chrome
 * client to stop progress updates after a page finishes. url follows each finished page, so
 * retries reload the last page reached.
 */
package com.cymevik.repayment.base.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.cymevik.repayment.base.ui.base.BaseFragment;
import com.cymevik.repayment.base.ui.base.BaseResultActivity;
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
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import unnamed.WebViewHost;
import unnamed.WebViewUtil;

/**
 * 基本加载commonwebview的Fragment
 *
 */
public abstract class BaseFenritraWebBrowserFragment extends BaseFragment implements View.OnClickListener,
        NoNetworkViewHelper.Listener {


    /**
     * Filled by readArguments and then replaced by each non-empty URL from onPageFinished.
     */
    public String url = "";

    public BaseWebViewClient refreshHandler; // 下拉刷新主控类

    public BasePullWebView pullWebView; // 刷新视图

    public WebView webView; // WebView

    public NoNetworkViewHelper loadingHelper; // 无网络提示类

    public boolean canPullRefresh = true;

    public WebViewHeaderLoadProgress progressBar; // 进度条

    public String userName = "";

    /*页面是否加载完毕*/
    public boolean pageLoaded = false;

    /**
     * 构造下拉刷新对象
     *
     * @return: BaseWebViewClient 下拉刷新主控对象
     */
    public BaseWebViewClient createRefreshHandler() {
        return new FragmentWebViewClient();
    }

    /**
     * 初始化WebView
     */
    public void initWebView() {
        refreshHandler = createRefreshHandler();
        pullWebView = (BasePullWebView) findChildView(ViewIds.pull_web);
        // Uses its own container layout and inflates it with the host context.
        pullWebView.setContainerView(View.inflate(hostContext, LayoutRes.fenritra_webview_container, null));
        //设置刷新完成之后的间距
        pullWebView.setHeadMarginTop(StatusBarUtil.dpToPxDouble(AppContext.getContext(), 6.75));
        webView = pullWebView.getmWebView();
        // Other hosts receive no reference to the WebView.
        if (hostActivity instanceof BaseResultActivity) {
            ((BaseResultActivity) hostActivity).setWebView(webView);
        }
        pullWebView.bindClient(refreshHandler);
        refreshHandler.setPullRefreshEnabled(canPullRefresh);
        pullWebView.setReflashingDrawableId(DrawableIds.fenritra_anim_list); // 设置刷新的动画
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(DrawableIds.fenritra_pulldown_anim_list); // 设置下拉动画
        // ChromeClient
        webView.setWebChromeClient(new PermissionWebChromeClient(hostContext) {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts are confirmed at once with no dialog; returning true marks them handled.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress updates stop once onPageFinished sets pageLoaded and resume at the next
                // onPageStarted.
                if (!pageLoaded) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles go only to the base client; this fragment has no title bar to update.
                super.onReceivedTitle(view, title);
            }
        });
        // DownloadListener
        webView.setDownloadListener(new FragmentDownloadListener());
        // WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "KN-REPAY-APP"); // 添加UA

        // 联网没有联网分开处理
        if (AppState.isNetworkAvailable()) {
            webView.setVisibility(View.VISIBLE);
            loadCurrentUrl();
            TLogger.logDebug("BaseFenritraWebBrowserFragment", "Load url: " + url);
        } else {
            showErrorPage();
        }
        initProgressBar();
    }

    /**
     * 加载当前页面
     */
    public void loadCurrentUrl() {
        webView.loadUrl(url);
    }

    public final void onLayoutReady() {
    }

    public void onInitComplete() {
    }

    public abstract void readArguments();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read first so the URL check below sees the subclass's value.
        readArguments();
        // With an empty URL only a toast appears; the fragment keeps its inflated layout, but
        // webView and loadingHelper stay null.
        if (StringUtils.isEmpty(url)) {
            ToastUtil.show("系统参数错误!");
        } else {
            // initViews must run first because initWebView can call showErrorPage, which needs
            // loadingHelper.
            initViews();
            initWebView();
            onLayoutReady();
            onInitComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.common_pull_refresh_webview_fragment_layout, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null when setup was skipped because the URL was empty.
        if (loadingHelper != null) {
            loadingHelper.clearListener();
        }
        WebViewUtil.clearWebCache(webView);
    }

    /**
     * 无网络吐司点击重试
     */
    @Override
    public void onRetry() {
        onNetworkChanged();
    }

    public final void initViews() {
        loadingHelper = new NoNetworkViewHelper(hostActivity, findView(ViewIds.root_ly));
        pullWebView = (BasePullWebView) findChildView(ViewIds.pull_web);
    }

    @Override
    public void onNetworkChanged() {
        // Reloads the current URL and shows the WebView that showErrorPage hid.
        loadCurrentUrl();
        ViewUtils.show(webView);
    }

    public final void initProgressBar() {
        // The bar is created and attached once; the listener is reset on each call.
        if (progressBar == null) {
            progressBar = new WebViewHeaderLoadProgress(hostContext);
            progressBar.attachTo(webView);
        }
        progressBar.setProgressListener(this::showNoNetworkIfOffline);
    }

    /**
     * 展示错误页面
     */
    public final void showErrorPage() {
        // Because the helper's listener is this fragment, its retry ends up in onRetry and then
        // onNetworkChanged.
        ViewUtils.hide(webView);
        loadingHelper.showNetworkError();
        loadingHelper.setListener(this);
    }

    /**
     * 点击下载的方法
     */
    public class FragmentDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Download links are passed to an ACTION_VIEW intent; failures such as no handling app
            // are logged instead of thrown.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                BaseFenritraWebBrowserFragment.this.startActivity(intent);
            } catch (Exception e) {
                TLogger.logErrorThrowable(
                        "其他",
                        "base",
                        "BaseFenritraWebBrowserFragment",
                        e);
            }
        }
    }

    /**
     * @note: 继承 FenritraWebViewClient
     */
    public class FragmentWebViewClient extends WebViewClientExt {

        public FragmentWebViewClient() {
            super(WebViewHost.from(hostActivity));
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Clearing the flag lets the progress bar track the new page.
            pageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            TLogger.logDebug("BaseFenritraWebBrowserFragment", url + ", WebView title: " + view.getTitle());
            // 结束加载时设置为true
            pageLoaded = true;
            // The finished URL, after redirects, becomes the target for later reloads.
            if (StringUtils.isNotEmpty(url)) {
                BaseFenritraWebBrowserFragment.this.url = url;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any reported load error shows a toast and the error page.
            super.onReceivedError(view, errorCode, description, failingUrl);
            ToastUtil.show("网络异常");
            showErrorPage();
        }


    }

    /**
     * 网络未连接时，提示“无网络”
     */
    private void showNoNetworkIfOffline() {
        // Only offline progress events switch to the error page.
        if (!AppState.isNetworkAvailable()) {
            TLogger.logDebug("BaseFenritraWebBrowserFragment", "onVirtualLoaded#initNoNetwork");
            showErrorPage();
        }
    }
}
