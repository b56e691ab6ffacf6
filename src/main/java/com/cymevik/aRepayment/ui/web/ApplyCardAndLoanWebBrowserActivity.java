/*
 * Hosts a pull-to-refresh WebView that loads a card or loan application URL and keeps a native
 * title bar in step with each page it shows. onCreate reads the intent extras (pageUrl arrives
 * through ARouter injection), builds the views, registers three JavaScript bridges and posts the
 * first load. On each page start, the URL's bar_style query parameter is decoded into a
 * FinanceBarStyle that sets title bar colors, buttons and scroll-driven color changes; pages
 * without it get pull refresh and possibly an online-service button. Back and close presses first
 * ask the page through CheckFunctionJsInterface whether it defines its own handler, and only fall
 * back to native navigation when it does not. onActivityResult hands camera and file-picker
 * results back to the WebView's pending file-chooser callbacks.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.encrypt.Md5Digest;
import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.ui.easyborrow.webview.ApplyCardAndLoanWebView;
import com.cymevik.aRepayment.ui.webview.MyMoneySmsVersionJSInterface;
import com.cymevik.repayment.base.model.adv.AdOperationInfo;
import com.cymevik.repayment.base.style.FinanceBarStyle;
import com.cymevik.repayment.base.ui.base.BasePageStayActivity;
import com.cymevik.repayment.base.widget.ImageTextView;
import com.cymevik.repayment.base.widget.WebViewHeaderLoadProgress;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import unnamed.ActionMenuPopup;
import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.UserSession;
import unnamed.AppState;
import unnamed.ApplyCardJsHandler;
import unnamed.BaseRouter;
import unnamed.CachePaths;
import unnamed.CardEntry;
import unnamed.DebugLog;
import unnamed.BitmapUtils;
import unnamed.DrawableUtils;
import unnamed.TintUtils;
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
import unnamed.PageUrls;
import unnamed.PermissionListener;
import unnamed.AppConfig2;
import unnamed.PermissionUtil;
import unnamed.PermissionWebChromeClient;
import unnamed.ProviderRouter;
import unnamed.ShareCallback;
import unnamed.ShareHelper;
import unnamed.ShareParam;
import unnamed.ShareTarget;
import unnamed.SiteUrlProvider;
import unnamed.SsjAccountHelper;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.SuiAlertDialog;
import unnamed.TLogger;
import unnamed.TitleBar;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UrlConfig;
import unnamed.UrlUtil;
import unnamed.ViewUtils;
import unnamed.UrlConfig2;
import unnamed.WebViewCallbacks;

/**
 * 信用卡申请
 */
@Route(path = "/app/applycard")
public class ApplyCardAndLoanWebBrowserActivity extends BasePageStayActivity implements
        View.OnClickListener, NoNetworkViewHelper.Listener, ApplyCardAndLoanWebView.WebClientListener, FeatureGate {
    /**
     * Both URLs are read once, when the class loads, and serve as substrings that classify pageUrl
     * in onCreate, recordPageEnter and reportHomePage.
     */
    public static final String APPLY_CARD_URL = UrlConfig2.getInstance().getChannelHomeUrl();
    public static final String APPLY_LOAN_URL = UrlConfig2.getInstance().getLoanFrontCommonUrl();
    /**
     * This key is shared with the ARouter injector: buildFullIntent writes the URL under it and
     * inject reads it back into pageUrl, so both sides must use the same string.
     */
    private static final String REQUEST_URL = "url";
    private static final String REQUEST_FROM = "from";
    /**
     * An int extra, separate from the "from" string that the injector copies into fromSource.
     */
    private static final String EXTRA_REQUEST_FROM = "request_from";
    /**
     * When the extra is absent, onCreate defaults it to true.
     */
    private static final String CAN_PULL_REFLASH = "canPullReflash";
    private static final String IS_APPLY_LOAN_INDEX_PAGE = "isApplyLoanIndexPage";
    private static final String TAG = "ApplyCardAndLoanWebBrowserActivity";

    public BasePullWebView pullWebView;
    public FrameLayout contentFrame;
    public TitleBar titleBar;
    public ApplyCardAndLoanWebView webView;
    public View barContainer;
    public NoNetworkViewHelper networkErrorView;
    public WebViewHeaderLoadProgress progressBar;
    public int requestFrom;
    /**
     * True when the last bar_style parse succeeded. applyScrollBarStyle does nothing while it is
     * false, and onWebPageStarted resets the title bar when it changes from true to false.
     */
    public boolean barStyleApplied;
    /**
     * Set when bar_style supplies title text, so that onReceivedTitle and onWebPageFinished do not
     * overwrite that title; it is cleared at every page start.
     */
    public boolean styleTitleSet;
    /**
     * The title bar dimension plus the status bar height. It is used as barContainer's top padding
     * unless a bar style asks for full screen.
     */
    public int titleBarHeight;
    /**
     * The JS function name last passed to setPendingJsFunction. CheckFunctionJsInterface.onLoaded
     * reads it back to decide between closing and going back.
     */
    public String pageType;
    /**
     * Points at the temporary file the camera writes to. onActivityResult returns it when the
     * result Intent carries no data URI.
     */
    public Uri cameraImageUri;
    /**
     * Set in onWebPageFinished. It makes right item 2 share instead of reload, and it stops
     * handleBack from stepping back through history.
     */
    public boolean onHomePage;
    /**
     * Stays false until the first progress page carrying bankType and id finishes; after that,
     * finishing such a page again reloads tokenUrl.
     */
    public boolean tokenPageLoaded;
    public String tokenUrl;
    public boolean loanIndexPage;
    /**
     * Pending multi-URI chooser answer, used with request code 1. onActivityResult nulls it after
     * it delivers once.
     */
    public ValueCallback<Uri[]> fileCallbacks;
    /**
     * Pending single-URI chooser answer, used with request code 9 and nulled after delivery.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Stops progress bar updates once the current page has finished.
     */
    public boolean pageFinished;
    public boolean pullReflashEnabled = true;
    /**
     * Set from the online-service load result; onResume consumes it with a single goBack.
     */
    public boolean pendingBack;

    /**
     * Filled by the injector from the "url" extra. onWebPageFinished later overwrites it with each
     * finished URL, so network retries reload the latest page.
     */
    @Autowired(name = REQUEST_URL)
    public String pageUrl;
    @Autowired(name = REQUEST_FROM)
    public String fromSource;

    /**
     * Same as buildIntentForUrl with loanIndexPage false, which gives request source 0 and pull
     * refresh on.
     */
    public static Intent buildIntent(Context ctx, String url) {
        return buildIntentForUrl(ctx, url, false);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context to startActivity.
     */
    public static void launchUrlInNewTask(Context ctx, String url) {
        Intent intent = buildIntentForUrl(ctx, url, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Always enables pull refresh; use buildFullIntent to turn it off.
     */
    public static Intent buildIntentWithRequestFrom(Context ctx, String url, int requestFrom, boolean isFromLoanIndexPage) {
        return buildFullIntent(ctx, url, requestFrom, isFromLoanIndexPage, true);
    }

    public static void launchWithOptions(Context ctx, String url, int requestFrom, boolean isFromLoanIndexPage,
                                         boolean canPullReflash) {
        Intent intent =
                buildFullIntent(ctx, url, requestFrom, isFromLoanIndexPage, canPullReflash);
        ctx.startActivity(intent);
    }

    /**
     * Packs all four extras. The URL goes under "url" so that ARouter injection fills pageUrl in
     * onCreate; the other three are read directly with getIntExtra and getBooleanExtra.
     */
    public static Intent buildFullIntent(Context ctx, String url, int requestFrom, boolean isFromLoanIndexPage,
                                         boolean canPullReflash) {
        Intent intent = new Intent(ctx, ApplyCardAndLoanWebBrowserActivity.class);
        intent.putExtra(REQUEST_URL, url);
        intent.putExtra(EXTRA_REQUEST_FROM, requestFrom);
        intent.putExtra(IS_APPLY_LOAN_INDEX_PAGE, isFromLoanIndexPage);
        intent.putExtra(CAN_PULL_REFLASH, canPullReflash);
        return intent;
    }

    /**
     * Example: buildIntentForUrl(ctx, u, true) yields request source 0, loan index true and pull
     * refresh true.
     */
    public static Intent buildIntentForUrl(Context ctx, String url, boolean loanIndexPage) {
        return buildIntentWithRequestFrom(ctx, url, 0, loanIndexPage);
    }

    /**
     * 打开带 token 的申请进度页
     */
    public static Intent buildTokenIntent(Context ctx) {
        // Built the same way as tokenUrl in onCreate, so handleBack's equals check recognizes this
        // page when it is reached again.
        String currentTokenUrl = UrlConfig2.getInstance().getProgressUrl() + "?token=" + PushClientManager.getInstance().getToken();
        return buildIntentForUrl(ctx, currentTokenUrl, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static switch must be set before any WebView is created, so it comes before
        // setContentView inflates the layout.
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.act_apply_card);
        // Injection fills pageUrl, so the emptiness check below has to come after this call.
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        // The defaults are source 0, pull refresh on and not a loan index page.
        requestFrom = intent.getIntExtra(EXTRA_REQUEST_FROM, 0);
        pullReflashEnabled = intent.getBooleanExtra(CAN_PULL_REFLASH, true);
        loanIndexPage = intent.getBooleanExtra(IS_APPLY_LOAN_INDEX_PAGE, false);
        tokenUrl = UrlConfig2.getInstance().getProgressUrl() + "?token=" + PushClientManager.getInstance().getToken();
        // A null or empty URL shows a toast and finishes the activity; the return keeps initViews
        // from running on a page that will never load.
        if (StringUtils.isEmpty(pageUrl)) {
            ToastUtil.i("无法打开网址，请重试");
            finish();
            return;
        }
        // Any URL containing the loan front URL is treated as the loan index page, even if the
        // intent extra said false.
        if (StringUtils.contains(pageUrl, APPLY_LOAN_URL)) {
            loanIndexPage = true;
        }
        titleBarHeight = getResources().getDimensionPixelSize(com.megvii.meglive_sdk.R.dimen.title_bar_height) + StatusBarUtil.getStatusBarHeight(this);
        // Order matters here: initViews creates titleBar and webView, and setupWebView and
        // bindTitleBarListeners both use them. initViews also reads requestFrom, loanIndexPage and
        // pullReflashEnabled, so those must already be set.
        initViews();
        setupWebView();
        bindTitleBarListeners();
        // Only request source 6 checks for a login before the page loads.
        if(requestFrom==6){
            requireLogin();
        }
        reportPage();
        // The first load is posted so it runs after layout; loadPendingUrl skips it if the
        // activity is finishing by then.
        webView.post(() -> loadPendingUrl());
    }



    /**
     * 上报是否打开了申请页面
     */
    public final void recordPageEnter() {
        // The card URL is tested first, so a URL that matches both sends only the card event. The
        // loan event depends on the loanIndexPage flag rather than on the URL.
        if (StringUtils.contains(pageUrl, APPLY_CARD_URL)) {
            EventTracker.event("enterApplycardPage").send();
        } else if (loanIndexPage) {
            EventTracker.event("enterApplyloanPage").send();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the error view's listener so a late retry cannot call back into a destroyed
        // activity.
        if (networkErrorView != null) {
            networkErrorView.clearListener();
        }
        if (webView != null) {
            // The pull view is removed from its frame before the WebView is destroyed. Any
            // exception is logged rather than thrown, so super.onDestroy still runs.
            try {
                contentFrame.removeView(pullWebView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. onReturnClicked asks the page first, and onBackPressed
        // runs only if the page defines no handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onReturnClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared static pendingUrl each time the page comes to the front.
        WebViewCallbacks.pendingUrl = "";
        // Set by updateOnlineServiceVisibility; on return from the online service the WebView
        // steps back once.
        if (pendingBack) {
            pendingBack = false;
            webView.goBack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Does nothing when a user name exists. Otherwise it builds the intent to open after login
     * (for source 6 this same pageUrl, for any other source the token progress page), starts the
     * login screen with it, and loads UrlBuilder's fallback URL into this page's WebView.
     */
    public final void requireLogin() {
        if (StringUtils.isEmpty(UserSession.getCurrentUserName())) {
            Intent intent = null;
            if (requestFrom == 6){
                intent = buildIntentForUrl(activityContext, pageUrl, false);
            } else {
                intent = buildTokenIntent(activityContext);
            }
            ProviderRouter.getUserCenterProvider().navigateToUserLoginWithTargetIntent(this,intent);
            webView.loadUrl(UrlBuilder.build(CardEntry.UNKNOWN));

        }
    }
    /**
     * An empty name does nothing. Otherwise the name is stored in pageType, and a call to
     * CheckFunctionJsInterface.onLoaded is built with "typeof <name>" as its argument. For
     * example, "onClickReturnBtn" comes back as "function" when the page defines it.
     */
    public final void setPendingJsFunction(String functionType) {
        if (StringUtils.isNotEmpty(functionType)) {
            pageType = functionType;
            JsHelper.invokeJsMethodWithParam(webView,
                    "CheckFunctionJsInterface.onLoaded",
                    "typeof " + functionType);
        }
    }

    /**
     * 上报是否打开了首页
     */
    public final void reportHomePage() {
        // Unlike recordPageEnter, the loan case here is decided by the URL itself, not by the
        // loanIndexPage flag.
        if (StringUtils.contains(pageUrl, APPLY_CARD_URL)) {
            EventTracker.page("CAHome");
        } else if (StringUtils.contains(pageUrl, APPLY_LOAN_URL)) {
            EventTracker.page("LoanHome");
        }
    }

    /**
     * Runs once, from onCreate, against the initial pageUrl.
     */
    public final void reportPage() {
        recordPageEnter();
        reportHomePage();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For successful results, codes 5, 100 and 102 go to the WebView client's result handler,
        // and code 11 tells the page through window.onPreLoanCheckResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                case 100:
                case 102:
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
            // A non-OK, non-cancelled result for code 11 that carries data loads the error page.
            // Product, error code and description are each escaped with Uri.encode before they go
            // into the query.
            if (requestCode == 11 && resultCode != Activity.RESULT_CANCELED && data != null) {
                String product = data.getStringExtra("product");
                String apCode = data.getStringExtra("apCode");
                String resultCodeDescription = data.getStringExtra("resultCodeDescription");
                String errorUrl = UrlConfig.fenritraHomeUrl + "loan/exception/error.html?productCode="
                        + Uri.encode(product) + "&errorCode=" + Uri.encode(apCode) + "&resultCodeDescription=" + Uri.encode(resultCodeDescription);
                webView.loadUrl(errorUrl);
            }
        }
        // This second block runs regardless of the switch above and settles the file-chooser
        // callbacks. For code 9 the returned data URI is preferred over the camera target.
        if (requestCode == 9
                && resultCode == Activity.RESULT_OK) {
            if (fileCallback == null) {
                return;
            }
            Uri result = cameraImageUri;

            if (data != null && data.getData() != null) {
                result = data.getData();
            }
            if (result != null) {
                String path = UriPathResolver.getPath(this, result);
                // When the URI resolves to a filesystem path, a file URI built from that path
                // replaces it; otherwise the original URI is kept.
                if (!StringUtils.isEmpty(path)) {
                    result = Uri.parse("file:///" + path);
                }

            }
            // The WebView expects exactly one answer per request, so the callback is cleared once
            // it has been answered.
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == 1
                && fileCallbacks != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.getData() == null) {
                    results = new Uri[]{cameraImageUri};
                } else {
                    results = new Uri[]{data.getData()};
                }
            }
            fileCallbacks.onReceiveValue(results);
            fileCallbacks = null;

        } else {
            // Any other request answers a still-pending single callback with null.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    /**
     * Does not navigate by itself; the actual back or JS call happens later in
     * CheckFunctionJsInterface.onLoaded.
     */
    public final void onReturnClicked() {
        // 先执行Js的返回事件
        setPendingJsFunction("onClickReturnBtn");

    }


    @Override
    public void onClick(View view) {
        // Right item 2 shares a fixed title and text with PageUrls.HOME_URL while on the home
        // page, and reloads on every other page.
        switch (view.getId()) {
            case R.id.common_title_bar_left_item2: //返回功能
                onReturnClicked();
                break;
            case R.id.common_title_bar_close://关闭
                setPendingJsFunction("onClickCloseBtn");
                break;
            case R.id.common_title_bar_right_item2: {
                // 首页分享，其他页刷新
                if (onHomePage) {
                    String shareTitle = "卡宝办卡,极速审核";
                    String shareContent = "卡宝办卡,极速审核,通过率高,更有话费现金送~";
                    shareLink(shareTitle, shareContent, PageUrls.HOME_URL);
                } else {
                    webView.reload();
                }
                break;
            }
        }
    }

    public final void setupWebView() {
        // The override of setTranslucentStatus also forces the status bar style.
        setTranslucentStatus(true);

        // The bar starts hidden. onWebPageFinished shows it on the home page, and
        // showFeedbackButton shows it when a URL asks for feedback.
        titleBar.setVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightItem2View());
        pullWebView.setReflashingDrawableId(R.drawable.pull_reflashing);
        pullWebView.setIsLineaLayout(true);
        pullWebView.setPullingDrawableId(R.drawable.pull_arrow_down);

        // The three bridges are registered before the posted first load, so the page sees them
        // from the start. The JavaScript names are "_fenritra", "CheckFunctionJsInterface" and
        // "_fenritraJs".
        webView.addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
        webView.addJavascriptInterface(new CheckFunctionJsInterface(), CheckFunctionJsInterface.INTERFACE_NAME);
        webView.addJavascriptInterface(new ApplyCardJsInterface(), ApplyCardJsInterface.INTERFACE_NAME);
        webView.setVisibility(View.VISIBLE);


        TLogger.logDebug(TAG, "Load url: " + pageUrl);
        // Applies the initial URL's bar_style. The result is discarded here; onWebPageStarted sets
        // barStyleApplied once loading begins.
        hasBarStyle(pageUrl);
        setupProgressBar();
    }

    /**
     * Returns true only when fnb decodes and parses. The back and close icons are first reset to
     * white, so a previous page's tint does not carry over. An empty fnb only restores the top
     * padding and returns false. A parse error, a bad color string passed to Color.parseColor, or
     * a missing sub-style lands in the catch, which calls resetBarStyle.
     */
    public final boolean applyBarStyle(String fnb) {
        final Drawable rightItem2Icon = titleBar.getRightItem2View().getDrawable();
        final Drawable rightItem1Icon = titleBar.getRightItem1View().getDrawable();
        titleBar.setLeftItem1Icon(new BitmapDrawable(getResources(),
                BitmapUtils.createBitmap(
                        activityContext,
                        R.drawable.ic_back2,
                        getResources().getColor(R.color.commonWhite)
                )));
        titleBar.setLeftItem2Icon(new BitmapDrawable(getResources(),
                BitmapUtils.createBitmap(
                        activityContext,
                        R.drawable.ic_close2,
                        getResources().getColor(R.color.commonWhite)
                )));
        if (StringUtils.isEmpty(fnb)) {
            // 先检查是否是状态栏重置了
            if (barContainer.getPaddingTop() != titleBarHeight) {
                barContainer.setPadding(0, titleBarHeight, 0, 0);
            }
            return false;
        }
        try {
            // fnb is URL-encoded JSON, so it is decoded before Gson parses it.
            String json = URLDecoder.decode(fnb, "UTF-8");
            FinanceBarStyle barStyle = new Gson().fromJson(json, FinanceBarStyle.class);
            barStyle.initExtendParentAttr();
            TLogger.logDebug(TAG, "FinanceBarStyle > " + barStyle);

            // 隐藏
            ViewUtils.hide(titleBar.getRightItem2View());
            ViewUtils.hide(titleBar.getRightItem1View());

            // 全屏时内容顶到状态栏
            if (barStyle.isFullScreen()) {
                barContainer.setPadding(0, 0, 0, 0);
            } else {
                barContainer.setPadding(0, titleBarHeight, 0, 0);
            }

            // When neither a starting nor an end status is given, the status bar is dark if status
            // is empty or "default". When either is given, only the starting status is applied,
            // and "default" means dark.
            if (StringUtils.isEmpty(barStyle.getStartingStatus()) &&
                    StringUtils.isEmpty(barStyle.getEndStatus())) {
                final boolean isDarkStatus = StringUtils.isEmpty(barStyle.getStatus()) ||
                        "default".equals(barStyle.getStatus());
                setStatusBarDark(isDarkStatus);
            } else {
                if (StringUtils.isNotEmpty(barStyle.getStartingStatus())) {
                    setStatusBarDark("default".equals(barStyle.getStartingStatus()));
                }
            }

            // 标题
            final FinanceBarStyle title = barStyle.getTitle();
            // Setting styleTitleSet keeps page titles from replacing this one.
            if (StringUtils.isNotEmpty(title.getText())) {
                styleTitleSet = true;
                onTitleReceived(title.getText());
            }
            // The starting color wins over the plain color because scroll interpolation begins
            // from the starting color.
            if (StringUtils.isNotEmpty(title.getStartingColor())) {
                titleBar.getTitleView().setTextColor(Color.parseColor(title.getStartingColor()));
            } else if (StringUtils.isNotEmpty(title.getColor())) {
                titleBar.getTitleView().setTextColor(Color.parseColor(title.getColor()));
            }

            final FinanceBarStyle leftItem1 = barStyle.getLeftItem1();
            final FinanceBarStyle leftItem2 = barStyle.getLeftItem2();
            final FinanceBarStyle rightItem1 = barStyle.getRightItem1();
            final FinanceBarStyle rightItem2 = barStyle.getRightItem2();

            // 背景色
            final FinanceBarStyle background = barStyle.getBackground();
            // When a background image is given, only the primary color is set here; the image
            // itself is not loaded.
            if (StringUtils.isNotEmpty(background.getImage())) {
                final int defColor = activityContext.getResources().getColor(R.color.colorPrimary);
                titleBar.getBackgroundView().setBackgroundColor(defColor);
            } else if (StringUtils.isNotEmpty(background.getColor()) ||
                    StringUtils.isNotEmpty(background.getStartingColor())) {
                // With offset colors the bar starts at the starting color, and the scroll callback
                // moves it toward the end color.
                if (background.supportOffsetColor()) {
                    titleBar.getBackgroundView().setBackgroundColor(Color.parseColor(background.getStartingColor()));
                    setTitleBarBackground(Color.parseColor(background.getStartingColor()));
                } else if (StringUtils.isNotEmpty(background.getColor())) {
                    titleBar.getBackgroundView().setBackgroundColor(Color.parseColor(background.getColor()));
                    setTitleBarBackground(Color.parseColor(background.getColor()));
                }
            }

            // 分割线
            FinanceBarStyle separator = barStyle.getSeparator();
            // The separator is the only sub-style checked for null: if it is missing, the
            // separator is hidden. The other sub-styles are used directly.
            if (separator != null) {
                separator.compactOffset();
                titleBar.showSeparator();
                if (separator.supportOffsetColor()) {
                    titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separator.getStartingColor()));
                } else if (StringUtils.isNotEmpty(separator.getColor())) {
                    titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separator.getColor()));
                }
            } else {
                titleBar.hideSeparator();
            }

            // Example: with no menus and no actions on either right item, right item 2 gets
            // "refresh_action", so a styled page always shows at least a refresh button.
            if (ListUtil.isEmpty(rightItem1.getMenuActions()) &&
                    ListUtil.isEmpty(rightItem2.getMenuActions())) {
                if (StringUtils.isEmpty(rightItem1.getAction()) &&
                        StringUtils.isEmpty(rightItem2.getAction())) {
                    // 如果没有图标，设置一个动作给它吧
                    rightItem2.setAction("refresh_action");
                }
            }

            if (StringUtils.isNotEmpty(rightItem2.getAction())) {
                bindRightItem(titleBar.getRightItem2View(), rightItem2.getAction(), rightItem2);
            } else {
                ViewUtils.hide(titleBar.getRightItem2View());
            }

            // For right item 1, a menu takes priority over a single action.
            if (ListUtil.isNotEmpty(rightItem1.getMenuActions())) {
                bindMenu(rightItem1.getMenuActions());
            } else if (StringUtils.isNotEmpty(rightItem1.getAction())) {
                bindRightItem(titleBar.getRightItem1View(), rightItem1.getAction(), rightItem1);
            } else {
                ViewUtils.hide(titleBar.getRightItem1View());
            }

            // The back and close icons are redrawn as bitmaps in the starting color or, failing
            // that, the plain color.
            if (leftItem1.supportOffsetColor()) {
                titleBar.setLeftItem1Icon(new BitmapDrawable(getResources(),
                        BitmapUtils.createBitmap(
                                activityContext,
                                R.drawable.ic_back2,
                                Color.parseColor(leftItem1.getStartingColor())
                        )));
            } else if (StringUtils.isNotEmpty(leftItem1.getColor())) {
                titleBar.setLeftItem1Icon(new BitmapDrawable(getResources(),
                        BitmapUtils.createBitmap(
                                activityContext,
                                R.drawable.ic_back2,
                                Color.parseColor(leftItem1.getColor())
                        )));
            }

            if (leftItem2.supportOffsetColor()) {
                titleBar.setLeftItem2Icon(new BitmapDrawable(getResources(),
                        BitmapUtils.createBitmap(
                                activityContext,
                                R.drawable.ic_close2,
                                Color.parseColor(leftItem2.getStartingColor())
                        )));
            } else if (StringUtils.isNotEmpty(leftItem2.getColor())) {
                titleBar.setLeftItem2Icon(new BitmapDrawable(getResources(),
                        BitmapUtils.createBitmap(
                                activityContext,
                                R.drawable.ic_close2,
                                Color.parseColor(leftItem2.getColor())
                        )));
            }

            // Right items are tinted on both their drawable and their text, so either mode shows
            // the color.
            if (rightItem1.supportOffsetColor()) {
                int color = Color.parseColor(rightItem1.getStartingColor());
                ViewUtils.setDrawable(
                        titleBar.getRightItem1View(),
                        DrawableUtils.instance.tintMutable(color, titleBar.getRightItem1View().getDrawable())
                );
                titleBar.getRightItem1View().setTextColor(color);
            } else if (StringUtils.isNotEmpty(rightItem1.getColor())) {
                int color = Color.parseColor(rightItem1.getColor());
                ViewUtils.setDrawable(
                        titleBar.getRightItem1View(),
                        DrawableUtils.instance.tintMutable(color, titleBar.getRightItem1View().getDrawable())
                );
                titleBar.getRightItem1View().setTextColor(color);
            }

            if (rightItem2.supportOffsetColor()) {
                int color = Color.parseColor(rightItem2.getStartingColor());
                ViewUtils.setDrawable(
                        titleBar.getRightItem2View(),
                        DrawableUtils.instance.tintMutable(color, titleBar.getRightItem2View().getDrawable())
                );
                titleBar.getRightItem2View().setTextColor(color);
            } else if (StringUtils.isNotEmpty(rightItem2.getColor())) {
                int color = Color.parseColor(rightItem2.getColor());
                ViewUtils.setDrawable(
                        titleBar.getRightItem2View(),
                        DrawableUtils.instance.tintMutable(color, titleBar.getRightItem2View().getDrawable())
                );
                titleBar.getRightItem2View().setTextColor(color);
            }

            // The callback captures this parse's styles and the right icons read at the top of the
            // method. A later successful parse replaces it, and barStyleApplied silences it after
            // a failed or absent one.
            webView.setOnScrollChangeCallBack((scrollX, scrollY, oldScrollY) ->
                    applyScrollBarStyle(background,
                            title,
                            leftItem1,
                            leftItem2,
                            separator,
                            rightItem2Icon,
                            rightItem2,
                            rightItem1Icon,
                            rightItem1,
                            barStyle,
                            scrollX,
                            scrollY,
                            oldScrollY));
            return true;
        } catch (Exception error) {
            DebugLog.logDebugGlobal("BarStyle 配置解析失败 -> " + error.getMessage());
            resetBarStyle();
            TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, error);
        }
        return false;
    }


    /**
     * Shows the submenu icon on the right. A tap opens a popup built from the supported entries
     * that getFenritraSupportMenuAction returns for these action names.
     */
    public final void bindMenu(final List<String> menuActions) {
        final List supports = FinanceBarStyle.getFenritraSupportMenuAction(menuActions);

        titleBar.setRightIcon(R.drawable.ic_submenu, false);
        titleBar.setRightClickListener(view -> showMenu(supports, view));
    }


    /**
     * 恢复成原始的状态
     */
    public final void resetBarStyle() {
        barContainer.setPadding(0, titleBarHeight, 0, 0);
        titleBar.reset();
        titleBar.hideSeparator();
        bindRightItem(titleBar.getRightItem2View(),
                "refresh_action", null);
        webView.getPullWebViewClient().setPullRefreshEnabled(false);
    }

    /**
     * The progress header is created and attached only once. Its listener runs onVirtualLoaded,
     * which checks connectivity.
     */
    public final void setupProgressBar() {
        if (progressBar == null) {
            progressBar = new WebViewHeaderLoadProgress(activityContext);
            progressBar.attachTo(webView);
        }
        progressBar.setProgressListener(() -> {
            onVirtualLoaded();
        });
    }


    public class FileChooserChromeClient extends BaseChromeClient {
        public FileChooserChromeClient(Context activityContext) {
            super(activityContext);
        }

        /**
         * If the first accept type starts with "video", the camera records to a temporary .mp4
         * named by the MD5 of the current time, under request code 1. Any other type goes to the
         * image chooser.
         */
        public final void showFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (fileChooserParams.getAcceptTypes()[0].startsWith("video")) {

                fileCallbacks = filePathCallback;
                Intent i2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                String imageFileName = Md5Digest.md5(String.valueOf(System.currentTimeMillis()));
                File path = new File(CachePaths.tempDir + imageFileName + ".mp4");
                i2.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProviderUtil.toUri(ApplyCardAndLoanWebBrowserActivity.this.activityContext, path));
                // Stores the plain file URI so onActivityResult can return it when the recorder
                // sends back no data URI.
                cameraImageUri = Uri.fromFile(path);
                Intent chooserIntent2 = Intent.createChooser(i2, "选择打开方式");
                startActivityForResult(chooserIntent2, 1);
            } else {
                ApplyCardAndLoanWebBrowserActivity.this.openFileChooser(filePathCallback);

            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            TLogger.logDebug(TAG, "file select request");
            PermissionUtil.requestPermission(new AppConfig2.Builder().setContext(ApplyCardAndLoanWebBrowserActivity.this).addItem(
                    Manifest.permission.CAMERA).setHandler(new PermissionListener() {
                @Override
                public void onGranted(@NonNull String[] permissions) {
                    showFileChooser(filePathCallback, fileChooserParams);
                }

                @Override
                public void onDenied(@NonNull String[] permissions) {
                    filePathCallback.onReceiveValue(null);
                }
            }).build());
            return true;
        }
    }

    /**
     * An older multi-URI callback is answered with null before it is replaced, because only one
     * can be held; the image chooser then reports under request code 1.
     */
    public final void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (fileCallbacks != null)
            fileCallbacks.onReceiveValue(null);
        fileCallbacks = filePathCallback;
        onShowFileChooser(1);

    }

    /**
     * Makes the whole title bar visible and sets the feedback action, which opens the feedback URL
     * in a new task.
     */
    public final void showFeedbackButton() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setFeedbackListener(view -> {
            onFeedbackClicked(view);
        });
        titleBar.setFeedbackText("反馈");
    }

    public final void shareWeb() {
        // Calls the page's SSJLCBridgeShare function; the page carries out the share itself.
        webView.loadUrl("javascript:SSJLCBridgeShare()");
    }


    public final void shareLink(@NonNull String title, @Nullable String content, @NonNull String url) {
        ShareParam shareBuilder = new ShareParam();
        shareBuilder.setTitle(title);
        shareBuilder.setContent(content);
        shareBuilder.setUrl(url);
        new ShareHelper(activityContext).share(shareBuilder.build(), new ShareCallback() {
            @Override
            public void onStart(ShareTarget target) {
            }

            @Override
            public void onSuccess(ShareTarget target) {
                if (target == ShareTarget.COPYLINK) {
                    ToastUtil.i("复制链接成功");
                } else if (target == ShareTarget.SMS) {
                    ToastUtil.i("短信分享成功");
                } else {
                    ToastUtil.i("分享成功");
                }

            }

            @Override
            public void onFailure(ShareTarget target, int error, String errorInfo) {
                if (TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.i("分享失败");
                } else {
                    ToastUtil.i(errorInfo);
                }
            }
        });
    }

    private void onFeedbackClicked(View view) {
        launchUrlInNewTask(activityContext, UrlConfig2.getInstance().getMyFeedbackUrl());
    }


    public final void hideFeedbackButton() {
        // Acts only while the feedback view still shows the label set by showFeedbackButton; it
        // then hides the whole bar and clears the listener.
        if ("反馈".contentEquals(titleBar.getFeedbackView().getText())) {
            titleBar.setVisibility(View.GONE);
            titleBar.setFeedbackListener(null);
        }
    }

    @Override
    public String[] getExtraEventTypes() {
        return new String[0];
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so onLoaded posts its work
     * to the WebView's UI thread.
     */
    public class CheckFunctionJsInterface {
        private static final String INTERFACE_NAME = "CheckFunctionJsInterface";
        private static final String FUNCTION_NAME_RETURN = "onClickReturnBtn";
        private static final String FUNCTION_NAME_CLOSE = "onClickCloseBtn";

        @JavascriptInterface
        public void onLoaded(String result) {

            // result is the page's typeof string, and only "function" counts as defined.
            final boolean functionDefined = "function".equals(result);
            TLogger.logDebug(TAG, "CheckFunction define result>>>" + functionDefined);

            if (StringUtils.isNotEmpty(pageType)) {
                TLogger.logDebug(TAG, "Current Check js function: " + pageType);
                webView.post(() -> {
                    // For close, the page's handler runs if defined, otherwise the activity
                    // finishes. For return, the page's handler runs if defined, otherwise
                    // onBackPressed runs.
                    switch (pageType) {
                        case FUNCTION_NAME_CLOSE: {
                            // 关闭
                            if (functionDefined) {
                                JsHelper.invokeJsMethod(webView, FUNCTION_NAME_CLOSE);
                            } else {
                                closeActivity(ApplyCardAndLoanWebBrowserActivity.this);
                            }
                            break;
                        }
                        case FUNCTION_NAME_RETURN: {
                            if (functionDefined) {
                                JsHelper.invokeJsMethod(webView, FUNCTION_NAME_RETURN);
                            } else {
                                onBackPressed();
                            }
                            break;
                        }
                    }

                });
            }
        }
    }

    @Keep
    public class ApplyCardJsInterface {
        public static final String INTERFACE_NAME = "_fenritraJs";

        @JavascriptInterface
        public void onLoaded(String result, String url, String bankInfo, String versionInfo, int retries) {
            if (StringUtils.equalsText(result, "undefined")) {
                ApplyCardJsHandler.execute(webView, url, SsjAccountHelper.isLoggedIn(), retries);
                if (SiteUrlProvider.isSiteUrl(url)) {
                    LoanJsWebService.getInstance().reportRetry(bankInfo, versionInfo, url, retries);
                }
            } else {
                TLogger.logDebugWithPrefix(TAG, "loanjs", "注入成功，无需重试了");
            }
        }
    }

    /**
     * Called when the progress header reports that loading is done; it switches to the error view
     * when there is no network.
     */
    private void onVirtualLoaded() {
        if (!AppState.isNetworkConnected()) {
            TLogger.logDebug(TAG, "onVirtualLoaded#initNoNetwork");
            showNetworkError();
        }
    }

    /**
     * Opens a gallery image picker, with a camera capture to a temporary .jpg offered as an extra
     * choice, and the result comes back under requestCode. A denied permission starts nothing.
     */
    public final void onShowFileChooser(int requestCode) {
        PermissionUtil.requestPermission(new AppConfig2.Builder().setContext(this).addItem(
                Manifest.permission.CAMERA).setHandler(new PermissionListener() {
            @Override
            public void onGranted(@NonNull String[] permissions) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String imageFileName = Md5Digest.md5(String.valueOf(
                        System.currentTimeMillis()));
                File path =
                        new File(CachePaths.tempDir + imageFileName + ".jpg");
                i.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProviderUtil.toUri(activityContext, path));
                cameraImageUri = Uri.fromFile(path);

                Intent i2 = new Intent();
                i2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                i2.setAction(Intent.ACTION_GET_CONTENT);
                Intent chooserIntent = Intent.createChooser(i2, "选择打开方式");

                // EXTRA_INITIAL_INTENTS places the camera intent next to the gallery pickers in
                // the chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i});
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i2);
                startActivityForResult(chooserIntent, requestCode);
            }

            @Override
            public void onDenied(@NonNull String[] permissions) {

            }
        }).build());
    }

    public class BaseChromeClient extends PermissionWebChromeClient {

        public BaseChromeClient(Context activityContext) {
            super(activityContext);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            SuiAlertDialog.Builder builder = new SuiAlertDialog.Builder(ApplyCardAndLoanWebBrowserActivity.this.activityContext);
            builder.setTitle("提示");
            builder.setContent(message);
            builder.setPositiveButton("确定", (dialog, which) -> result.confirm());
            builder.show();
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress updates are ignored once onWebPageFinished has set pageFinished.
            if (!pageFinished) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TLogger.logDebug(TAG, "onReceivedTitle");
            String actualTitle = view.getTitle();
            // The page title is used only when the bar style has not set one.
            if (StringUtils.isNotEmpty(actualTitle) && !styleTitleSet) {
                onTitleReceived(actualTitle);
            }
        }
    }

    /**
     * Actions "refresh_action" and "share_action" get built-in icons. "close_action" falls through
     * to "none_action" and leaves the view unchanged. Any other non-empty action shows the style's
     * text or its remote image and, on click, calls the page function of that name. An empty
     * action hides the view.
     */
    public final void bindRightItem(ImageTextView view, final String action, @Nullable FinanceBarStyle style) {
        // 4dp of padding, applied only to the built-in icons.
        int padding = StatusBarUtil.dpToPxFloat(self, 4);
        switch (action) {
            case "refresh_action": {
                ViewUtils.show(view);
                view.setMode(0);
                view.setPadding(padding, padding, padding, padding);
                view.setImageDrawable(TintUtils.wrap(getResources().getDrawable(R.drawable.ic_refresh)));
                view.setOnClickListener(view1 -> onRefreshClicked(view1));
                break;
            }
            case "share_action": {
                ViewUtils.show(view);
                view.setMode(0);
                view.setPadding(padding, padding, padding, padding);
                view.setImageDrawable(TintUtils.wrap(getResources().getDrawable(R.drawable.ic_share)));
                view.setOnClickListener(view1 -> onShareClicked(view1));
                break;
            }
            case "close_action": {
            }
            case "none_action": {
                break;
            }
            default: {
                if (StringUtils.isNotEmpty(action)) {
                    ViewUtils.show(view);
                    if (style != null) {
                        String imageUrl = style.getImage();
                        if (TextUtils.isEmpty(imageUrl)) {
                            view.setMode(1);
                            view.setText(style.getText());
                        } else {
                            view.setMode(0);
                            view.setPadding(0, 0, 0, 0);
                            Glide.with(self)
                                    .load(imageUrl)
                                    .into(view);
                        }
                    }
                    view.setOnClickListener(view1 -> onActionClicked(action, view1));
                } else {
                    ViewUtils.hide(view);
                }
                break;
            }
        }
    }

    private void onRefreshClicked(View view) {
        webView.reload();
    }

    private void onShareClicked(View view) {
        shareWeb();
    }

    private void onActionClicked(String action, View view) {
        JsHelper.invokeJsMethod(webView, action);
    }


    /**
     * Below API 23, light status bar icons are not available, so a fixed gray color is used
     * instead. The wallet path "/loan/my-purse/#/" always gets the dark style; every other page
     * uses isDark.
     */
    public final void setStatusBarDark(boolean isDark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarColor(R.color.dividerGray);
        } else if (StringUtils.contains(pageUrl,
                "/loan/my-purse/#/")) {
            StatusBarUtil.setStatusBarStyle(self, true, true);
        } else {
            StatusBarUtil.setStatusBarStyle(self, true, isDark);
        }
    }

    private void loadPendingUrl() {
        // The first load was posted, so the activity may already be finishing when it runs.
        if (isFinishing()) {
            return;
        }

        webView.loadUrl(pageUrl);
    }

    private void showMenu(List menuItems, View v2) {
        final ActionMenuPopup menu = new ActionMenuPopup(self, menuItems);
        menu.setListener((index, item) -> handleTitleAction(index, item));
        // The popup is 101dp wide and anchored to right item 1, whatever view was tapped.
        menu.show(titleBar.getRightItem1View(), StatusBarUtil.dpToPxFloat(AppContext.getContext(), 101), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void handleTitleAction(int index, ActionMenuPopup.MenuItem2 item) {
        // The menu item's description carries the action name. "close_action" and "none_action" do
        // nothing, and any unknown name calls the page function with that name.
        final String action = item.getDescription();
        switch (action) {
            case "close_action": {
                break;
            }
            case "share_action": {
                shareWeb();
                break;
            }
            case "refresh_action": {
                webView.reload();
                break;
            }
            case "none_action": {
                break;
            }
            default: {
                JsHelper.invokeJsMethod(webView, item.getDescription());
            }
        }
    }

    private void updateOnlineServiceVisibility(WebView v2, AdOperationInfo.Config cfg, View v1) {
        // loadOnlineService's result becomes pendingBack, and onResume steps back once when it is
        // true.
        pendingBack = OnlineServiceHelper.INSTANCE.loadOnlineService(v2, cfg);
    }

    public final void setTitleBarBackground(int color) {
        titleBar.getBackgroundView().setBackgroundColor(color);
    }

    public void setBarVisible(boolean visible) {
        titleBar.setVisible(visible);
    }

    @Override
    public void onTitleReceived(String title) {
        // Titles that are network URLs are skipped, so a page without a title does not show its
        // address.
        if (StringUtils.isNotEmpty(title) && !URLUtil.isNetworkUrl(title)) {
            titleBar.setTitleText(title);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Never intercepts navigation; it only logs the formatted URL.
        TLogger.logDebug(TAG, "url->" + BaseRouter.format(url));
        // 不拦截
        return false;
    }

    @Override
    public void onWebReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any reported error hides the WebView and shows the retry view; retrying reloads pageUrl.
        TLogger.logDebug(TAG, "onReceiveError() " + failingUrl);
        showNetworkError();
    }

    @Override
    public void closeActivity() {
        handleBack();
    }

    public final void handleBack() {
        // Steps back through history unless the current URL contains the home URL or onHomePage is
        // set; otherwise the base class closes the page. After stepping back, one specific
        // external card-application page pattern triggers a second step back. Landing on tokenUrl
        // after the token page has already loaded rewinds to the start of history.
        if (webView.canGoBack() &&
                !StringUtils.contains(webView.getUrl(), PageUrls.HOME_URL)
                && !onHomePage) {
            webView.goBack();
            if (webView.getUrl().matches("https?://wap-ebank.pingan.com/weixin/modules/online_apply_card/index.html.scc=\\d+&ccp=\\d+#/.*")) {
                webView.goBack();
            } else if (webView.getUrl().equals(tokenUrl)) {
                if (tokenPageLoaded) {
                    goBackToStart();
                }
            }
        } else {
            super.closeActivity();
        }
    }

    public final void goBackToStart() {
        // Keeps calling goBack while the WebView reports an earlier history entry.
        while (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void closeActivity(Activity activity) {
        TLogger.logDebug(TAG, "close act");
        // Finishes the given activity, which is not necessarily this one.
        ActivityUtils.finishActivity(activity);
    }

    @Override
    public void initPageParams(Map<String, String> params) {
        params.put("ActivityName", "ApplyCardAndLoanWebBrowserActivity");
    }

    @Override
    public void onWebPageStarted(WebView view, String url, Bitmap favicon) {
        TLogger.logDebug(TAG, "onPageStarted() " + url);
        titleBar.setVisibility(View.INVISIBLE);
        ViewUtils.hide(titleBar.getRightItem2View());
        ViewUtils.hide(titleBar.getRightItem1View());

        pageFinished = false;
        titleBar.setTitleText("正在加载...");
        styleTitleSet = false;

        final boolean applied = hasBarStyle(url);
        if (!applied && barStyleApplied && titleBar.isLoading()) {
            titleBar.reset();
        }
        barStyleApplied = applied;
        // Styled pages get no pull refresh. Unstyled pages get pull refresh and, when the
        // configuration has a valid URL, an online-service icon.
        if (applied) {
            webView.getPullWebViewClient().setPullRefreshEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullRefreshEnabled(true);
            final AdOperationInfo.Config config = ProviderRouter.getMainProvider().getBmsConfig("kaniu_webview_onlineservice_new");
            // isOnlineServiceDisabled returns false in this class, so only the configuration
            // decides.
            if (!isOnlineServiceDisabled() &&
                    config != null &&
                    OnlineServiceHelper.INSTANCE.hasValidUrl(config)) {
                titleBar.setRightIcon(R.drawable.ic_service, true);
                titleBar.setRightClickListener(v -> updateOnlineServiceVisibility(view, config, v));
            }

        }
        // The substring check disables pull-down for the rest of the activity; no branch here
        // turns it back on.
        if (StringUtils.contains(url, "knIsDisablePullRefresh=true")) {
            webView.getFenritraWebViewClientExt().setPullDownEnabled(false);
        }

        if (StringUtils.contains(url, "isNeedFeedback")) {
            // Example: "...?isNeedFeedback=1" shows the feedback button, while "isNeedFeedback=0"
            // or a URL without the key hides it.
            String isNeedFeedback = Uri.parse(url).getQueryParameter("isNeedFeedback");
            if ("1".equals(isNeedFeedback) ) {
                showFeedbackButton();
            } else {
                hideFeedbackButton();
            }
        } else {
            hideFeedbackButton();
        }

    }

    @Override
    public void onWebPageFinished(WebView view, String url) {
        pageFinished = true;
        TLogger.logDebug(TAG, "onPageFinished() " + url);
        // The chromewebdata URL belongs to the WebView's own error page, so it is not stored and
        // retries reload the real page.
        if (StringUtils.isNotEmpty(url) && !"data:text/html,chromewebdata".equalsIgnoreCase(url)) {
            this.pageUrl = url;
            TLogger.logDebug(TAG, "" + this.pageUrl);
        }
        if (!styleTitleSet) {
            onTitleReceived(view.getTitle());
        }
        // A home page makes the bar visible and sets onHomePage, which changes both the right
        // button and back handling.
        if (PageUrls.isHomePage(url)) {
            onHomePage = true;
            titleBar.setVisibility(View.VISIBLE);
        } else {
            onHomePage = false;
        }

        // A progress URL with token, bankType and id marks the first visit; finishing one again
        // later loads the plain tokenUrl instead.
        if (url.matches(UrlConfig2.getInstance().getProgressUrl() + "\\?token.+&bankType=.+&id=.+")) {
            if (tokenPageLoaded) {
                webView.loadUrl(tokenUrl);
            } else {
                tokenPageLoaded = true;
            }
        }

        // Removes the loading placeholder if neither a style title nor a page title replaced it.
        String title = titleBar.getTitleView().getText().toString();
        if (StringUtils.isNotEmpty(title)) {
            if (title.contains("正在加载...")) {
                titleBar.setTitleText("");
            }
        }
    }

    @Override
    public boolean hasFeature(String barStyle) {
        // Applies a style string passed in directly rather than read from a URL, then sets pull
        // refresh the same way onWebPageStarted does.
        final boolean applied = applyBarStyle(barStyle);
        barStyleApplied = applied;
        if (applied) {
            webView.getPullWebViewClient().setPullRefreshEnabled(false);
        } else {
            webView.getPullWebViewClient().setPullRefreshEnabled(true);

        }
        return applied;
    }

    @Override
    public boolean isActive() {
        // Puts the bar back to its default unstyled state, with pull refresh on and the bar gone,
        // and returns true in every case.
        barStyleApplied = false;
        barContainer.setPadding(0, titleBarHeight, 0, 0);
        titleBar.reset();
        titleBar.hideSeparator();
        webView.getPullWebViewClient().setPullRefreshEnabled(true);
        titleBar.setVisibility(View.GONE);
        ViewUtils.hide(titleBar.getRightItem2View());
        ViewUtils.hide(titleBar.getRightItem1View());
        return true;
    }

    private void applyScrollBarStyle(FinanceBarStyle background,
                                     FinanceBarStyle title,
                                     FinanceBarStyle leftItem1,
                                     FinanceBarStyle leftItem2,
                                     FinanceBarStyle separator,
                                     Drawable rightItem2Icon,
                                     FinanceBarStyle rightItem2,
                                     Drawable rightItem1Icon,
                                     FinanceBarStyle rightItem1,
                                     FinanceBarStyle barStyle,
                                     int x,
                                     int y,
                                     int oldy) {
        // The scroll callback stays registered after a later unstyled page, so this flag stops it
        // from recoloring the bar.
        if (!barStyleApplied) return;
        try {
            if (background.supportOffsetColor()) {
                // Each sub-style with offsets gets its color at the previous scroll position from
                // the title bar's interpolation between its starting and end values.
                int color = titleBar.interpolateColor(
                        background.getStartingColor(),
                        background.getEndColor(),
                        background.getStartingOffset(),
                        background.getEndOffset(),
                        oldy);
                setTitleBarBackground(color);
            }
            if (title.supportOffsetColor()) {
                int color = titleBar.interpolateColor(title.getStartingColor(), title.getEndColor(),
                        title.getStartingOffset(), title.getEndOffset(), oldy);
                titleBar.getTitleView().setTextColor(color);
            }
            if (leftItem1.supportOffsetColor()) {
                int color = titleBar.interpolateColor(leftItem1.getStartingColor(),
                        leftItem1.getEndColor(), leftItem1.getStartingOffset(),
                        leftItem1.getEndOffset(), oldy);
                titleBar.setLeftItem1Icon(new BitmapDrawable(getResources(),
                        BitmapUtils.createBitmap(
                                activityContext,
                                R.drawable.ic_back2,
                                color
                        )));
            }

            if (leftItem2.supportOffsetColor()) {
                int color = titleBar.interpolateColor(leftItem2.getStartingColor(),
                        leftItem2.getEndColor(),  leftItem2.getStartingOffset(),
                        leftItem2.getEndOffset(), oldy);
                titleBar.setLeftItem2Icon(new BitmapDrawable(getResources(),
                        BitmapUtils.createBitmap(
                                activityContext,
                                R.drawable.ic_close2,
                                color
                        )));
            }

            if (separator != null
                    && separator.supportOffsetColor()) {
                int color = titleBar.interpolateColor(separator.getStartingColor(),
                        separator.getEndColor(), separator.getStartingOffset(),
                        separator.getEndOffset(), oldy);
                titleBar.getSeparatorView().setBackgroundColor(color);
            }

            // A right item is recolored only if it had a drawable when the style was parsed.
            if (rightItem2Icon != null &&
                    rightItem2.supportOffsetColor()) {
                int color = titleBar.interpolateColor(rightItem2.getStartingColor(),
                        rightItem2.getEndColor(), rightItem2.getStartingOffset(),
                        rightItem2.getEndOffset(), oldy);
                ViewUtils.setDrawable(
                        titleBar.getRightItem2View(),
                        DrawableUtils.instance.tintMutable(color, titleBar.getRightItem2View().getDrawable())
                );
                titleBar.getRightItem2View().setTextColor(color);
            }

            if (rightItem1Icon != null &&
                    rightItem1.supportOffsetColor()) {
                int color = titleBar.interpolateColor(rightItem1.getStartingColor(),
                        rightItem1.getEndColor(), rightItem1.getStartingOffset(),
                        rightItem1.getEndOffset(), oldy);
                ViewUtils.setDrawable(
                        titleBar.getRightItem1View(),
                        DrawableUtils.instance.tintMutable(color, titleBar.getRightItem1View().getDrawable())
                );
                titleBar.getRightItem1View().setTextColor(color);
            }

            // Uses the same status bar rules as setStatusBarDark, except that the dark decision
            // comes from isUseGrayStatusBar at the previous scroll position.
            if (barStyle.supportOffsetStatus()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setStatusBarColor(R.color.dividerGray);
                } else if (StringUtils.contains(pageUrl, "/loan/my-purse/#/")) {
                    StatusBarUtil.setStatusBarStyle(self, true, true);
                } else {
                    StatusBarUtil.setStatusBarStyle(self, true, barStyle.isUseGrayStatusBar(oldy));
                }
            }
        } catch (Exception error) {
            // Any failure during a scroll update is logged and ignored, leaving the bar as it was.
            TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, error);
        }
    }



    public final void initViews() {
        titleBar = new TitleBar(this, findView(R.id.act_common_browser_title_bar));
        barContainer = findView(R.id.act_common_browser_title_bar_container);
        networkErrorView = new NoNetworkViewHelper(self, barContainer);
        pullWebView = (BasePullWebView) findViewById(R.id.pull_web_common);
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        pullWebView.setContainerView(
                View.inflate(this, R.layout.act_loan_channel_wap_support_layout, null)
        );
        int pullRefreshTitleHeight = StatusBarUtil.dpToPxDouble(AppContext.getContext(), 6.75D);
        pullWebView.setHeadMarginTop(pullRefreshTitleHeight);
        // The WebView comes from inside the pull view, and the source, loan flag and pull flag
        // read in onCreate are passed to it here.
        this.webView =
                (ApplyCardAndLoanWebView) pullWebView.getmWebView();
        webView.setRequestFrom(requestFrom);
        setWebView(webView);
        webView.setOnWebClientListener(this);
        // This chrome client handles file choosing, JS alerts, progress and titles.
        webView.setWebChromeClient(new FileChooserChromeClient(activityContext));
        this.webView.setIsFromLoanIndexPage(loanIndexPage);
        // Connects the pull view to the WebView's pull client, so that later setPullRefreshEnabled
        // calls take effect.
        pullWebView.bindClient(webView.getPullWebViewClient());
        webView.setPullDownReflashable(pullReflashEnabled);
    }

    public final boolean hasBarStyle(String url) {
        // The bar style travels in the URL's "bar_style" query parameter; a URL without it gives
        // an empty style and the default bar.
        String bar_style = UrlUtil.getQueryParameterFromUrl(url, "bar_style");
        return applyBarStyle(bar_style);
    }

    public final void bindTitleBarListeners() {
        titleBar.setBackListener(this);
        titleBar.setFeedbackListener(this);

        titleBar.setBackListener(this);
        titleBar.setFeedbackListener(this);
        // The close listener is not set on the loan index page, so the close button does nothing
        // there.
        if (!loanIndexPage) {
            titleBar.setCloseListener(this);
        }

    }

    public boolean isOnlineServiceDisabled() {
        return false;
    }

    @Override
    public void onNetworkChanged() {
        // Reloads the last finished URL and shows the WebView that showNetworkError hid.
        webView.loadUrl(pageUrl);
        ViewUtils.show(webView);
    }

    public final void showNetworkError() {
        ViewUtils.hide(webView);
        networkErrorView.showNetworkError();
        // The listener is attached each time the error view is shown, and onDestroy clears it.
        networkErrorView.setListener(this);
    }

    @Override
    public void onRetry() {
        onNetworkChanged();
    }

    @Override
    public void onEvent(String type, Bundle data) {
        super.onEvent(type, data);
    }

    @Override
    public void setTranslucentStatus(boolean on) {
        super.setTranslucentStatus(on);
        // Always applies the dark style after the base call, whatever value on has.
        StatusBarUtil.setStatusBarStyle(this, true, true);
    }




}
