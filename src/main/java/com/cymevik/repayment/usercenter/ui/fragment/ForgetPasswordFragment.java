/*
 * Shows the forgot-password flow as a web page inside a WebView, swapping in a no-network
 * placeholder when offline or when a load fails. onActivityCreated resolves the views and then
 * configures and loads the WebView; checkNetworkAndLoad chooses between loading the URL and
 * showing the placeholder, and the placeholder's retry and network-change callbacks reload. The
 * inner client toggles the progress bar for each page, and onDestroyView tears the WebView down.
 */
package com.cymevik.repayment.usercenter.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cymevik.repayment.base.ui.base.BaseFragment;

import unnamed.AnimRes;
import unnamed.AppContext;
import unnamed.AppState;
import unnamed.WebViewClientExt;
import unnamed.LayoutIds;
import unnamed.NoNetworkViewHelper;
import unnamed.ProviderRouter;
import unnamed.StatusBarUtil;
import unnamed.LoginTypeListener;
import unnamed.ToastUtil;
import unnamed.UrlConfig2;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import unnamed.WebViewHost;

/**
 * 带网络加载
 */

public class ForgetPasswordFragment extends BaseFragment implements NoNetworkViewHelper.Listener {
    public ProgressBar loadingProgressBar;

    public WebView webView;
    public NoNetworkViewHelper noNetworkHelper = null;

    /**
     * Replaces whatever fills fragment_layout with a new instance using slide animations.
     * commitAllowingStateLoss still commits after the activity's state is saved, but the change
     * can be lost if that state is restored.
     */
    public static void navigateToForgetPassword(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        manager
                .beginTransaction()
                .setCustomAnimations(AnimRes.left_in, AnimRes.left_out)
                .replace(ViewIds.fragment_layout, new ForgetPasswordFragment())
                .commitAllowingStateLoss();
    }

    public final void initViews() {
        loadingProgressBar = findChildView(ViewIds.data_loading_pb);
        webView = findChildView(ViewIds.webview);
        View mNoNetworkView = findChildView(ViewIds.no_network_ly);//缺省页
        noNetworkHelper = new NoNetworkViewHelper(getActivity(), mNoNetworkView);//缺省页辅助类
    }

    /**
     * Needs initViews to have run, since it uses noNetworkHelper; registering this fragment as the
     * listener routes retries to onRetry.
     */
    public final void showNoNetworkState() {
        ViewUtils.hide(loadingProgressBar);
        ViewUtils.hide(webView);
        noNetworkHelper.showNetworkError();
        noNetworkHelper.setListener(this);
    }

    /**
     * The host activity must implement LoginTypeListener or the cast throws ClassCastException.
     * The method reports type 1, sets the large title, configures the client and settings, then
     * loads or shows the placeholder.
     */
    public final void setupWebView() {
        ((LoginTypeListener) getActivity()).onLoginTypeChanged(1);
        ProviderRouter.getUserCenterProvider().resetLargeTitle(getActivity(), "忘记密码");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new ForgetPasswordWebClient(WebViewHost.create(getActivity())));
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString()+"KN-REPAY-APP");//设置webview为本地app
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 适配新的虚拟键功能
        if (StatusBarUtil.hasNavigationBar(getActivity())) {
            // On devices with a navigation bar the WebView gets a 45 dp bottom margin.
            FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            mParams.bottomMargin = StatusBarUtil.dpToPxFloat(AppContext.getAppContext(), 45);
            webView.setLayoutParams(mParams);
        }
        checkNetworkAndLoad();
    }

    public void loadPageUrl() {
        webView.loadUrl(UrlConfig2.getInstance().getActivityUrl());
    }

    public final void checkNetworkAndLoad() {
        if (AppState.isOnline()) {//检测用户网络是否正常
            webView.setVisibility(View.VISIBLE);
            loadPageUrl();
        } else {
            showNoNetworkState();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.forget_password_fragment, container, false);
    }

    @Override
    public void onDestroyView() {//销毁webview
        // Stops loading and detaches the WebView from its parent before destroy(), and clears the
        // helper's listener so later retry or network callbacks no longer reach this fragment.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        if (noNetworkHelper != null) {
            noNetworkHelper.clearListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onRetry() {
        onNetworkChanged();
    }

    @Override
    public void onNetworkChanged() {
        loadPageUrl();
        ViewUtils.show(webView);
    }

    public class ForgetPasswordWebClient extends WebViewClientExt {
        public ForgetPasswordWebClient(WebViewHost webViewHost) {
            super(webViewHost);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewUtils.hide(loadingProgressBar);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner shows only when online, so an offline start never puts a spinner over
            // the placeholder.
            if (AppState.isOnline()) {
                ViewUtils.show(loadingProgressBar);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            ToastUtil.showError("网络异常");
            showNoNetworkState();
        }
    }
}
