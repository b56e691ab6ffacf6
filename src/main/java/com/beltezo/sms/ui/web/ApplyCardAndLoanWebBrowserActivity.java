/*
 * Hosts card-application and loan web pages in a pull-to-refresh WebView whose native title bar
 * the page can restyle. onCreate reads the intent extras, builds the views, registers the
 * JavaScript bridges and posts the first load of targetUrl. On each page start, the bar_style
 * query parameter is parsed to restyle the bar and decide whether pull-to-refresh is on, and a
 * registered scroll callback then recolours the bar as the page scrolls. On each page finish,
 * targetUrl is updated to the finished URL, so reload and retry return to the last good page. The
 * back and close buttons first ask the page whether it defines a handler and fall back to native
 * navigation if it does not. File-chooser requests go through the camera permission to a capture
 * or picker activity, and onActivityResult hands the chosen URIs back to the stored WebView
 * callback.
 */
package com.beltezo.sms.ui.web;

import android.Manifest;
import android.app.Activity;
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

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.style.FinanceBarStyle;
import com.fenritra.base.ui.base.BasePageStayActivity;
import com.fenritra.base.widget.ImageTextView;
import com.fenritra.base.widget.WebViewHeaderLoadProgress;
import com.fenritra.encrypt.Md5Digest;
import com.zenlanix.widget.pullwebview.BasePullWebView;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.easyborrow.webview.ApplyCardAndLoanWebView;
import com.beltezo.sms.ui.webview.MyMoneySmsVersionJSInterface;
import com.cymevik.aRepayment.R;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionMenuPopup;
import unnamed.ActivityHelper;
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
import unnamed.CommonAlertDialog;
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
import unnamed.ViewUtil;
import unnamed.WindowUtil;

/**
 * Reached either through the ARouter path, whose url and from extras are injected into targetUrl
 * and fromSource, or through the static intent builders, which always put the url extra and the
 * three option extras read in onCreate.
 */
@Route(path = "/app/applycard")
public class ApplyCardAndLoanWebBrowserActivity extends BasePageStayActivity
    implements View.OnClickListener, PullRefreshHelper.Listener,
    ApplyCardAndLoanWebView.WebClientListener, ReloadableListener {
  /**
   * Read once when the class loads and matched only as substrings of targetUrl: the loan home URL
   * forces fromLoanIndexPage in onCreate, and both select the analytics names in trackEnterEvent
   * and trackPageView.
   */
  public static final String applyCardHomeUrl = AppConfig.getInstance().getApplyCardHomeUrl();
  public static final String loanHomeUrl = AppConfig.getInstance().getLoanHomeUrl();

  public TitleBar titleBar;
  public BasePullWebView pullWebView;
  public FrameLayout webContentLayout;
  public ApplyCardAndLoanWebView webView;
  public View rootLayout;
  public WebViewHeaderLoadProgress loadProgressBar;
  public PullRefreshHelper networkErrorView;
  /**
   * File URI of the photo or video the camera was told to write; onActivityResult falls back to it
   * when the returned intent carries no data URI.
   */
  public Uri cameraImageUri;
  /**
   * Single-URI upload callback; onActivityResult delivers to it for request code 9, cancels it
   * with null for other unmatched codes, and clears it after delivery.
   */
  public ValueCallback<Uri> uploadMessage;
  /**
   * Multi-URI callback from onShowFileChooser; it is answered and cleared in onActivityResult for
   * request code 1, and launchFileChooser answers a still-pending one with null before replacing
   * it.
   */
  public ValueCallback<Uri[]> filePathCallback;
  /**
   * Set in onPageFinished2 from ShareHelper.isHomeUrl; while true, the right image shares instead
   * of reloading and handleBackNavigation does not go back in WebView history.
   */
  public boolean isHomePage;
  /**
   * True only after a bar_style parameter parsed successfully in onPageStarted2 or updateBarStyle;
   * applyScrollStyle does nothing while it is false, and it decides whether pull-to-refresh is
   * disabled.
   */
  public boolean barStyleApplied;
  /**
   * 是否自定义标题
   */
  public boolean hasCustomTitle;

  /**
   * Title bar dimension plus status bar height, used as the root layout's top padding whenever the
   * page is not full screen.
   */
  public int titleBarHeight;
  /**
   * Taken from the request_from extra, 0 when absent; the value 6 makes onCreate call
   * navigateToLogin, and it is also passed to the web view.
   */
  public int requestFrom;
  /**
   * Name of the page function whose existence is being checked; written on the UI thread and read
   * from the JavaScript bridge thread in CheckFunctionJsInterface.onLoaded.
   */
  public String checkFunctionName;

  /**
   * Starts as the injected url extra, and onPageFinished2 overwrites it with each finished page
   * URL, so later URL checks and reloads use the current page.
   */
  @Autowired(name = "url") public String targetUrl;
  @Autowired(name = "from") public String fromSource;

  /**
   * Defaults to true and is overwritten from the canPullReflash extra in onCreate before initViews
   * hands it to the web view.
   */
  public boolean pullDownReflashable = true;
  /**
   * Token page URL with the push token appended; onPageFinished2 reloads it, and
   * handleBackNavigation unwinds history when it is reached again.
   */
  public String tokenUrl;
  /**
   * Becomes true at the first finish of a token page carrying bankType and id, so that only the
   * second such finish reloads tokenUrl.
   */
  public boolean tokenUrlLoaded = false;

  public boolean fromLoanIndexPage = false;
  /**
   * False from onPageStarted2 until onPageFinished2; progress updates reach the header bar only
   * while it is false.
   */
  public boolean pageLoading = false;
  /**
   * Set when the online-service icon's openService call returns true; onResume then steps the
   * WebView back once and clears it.
   */
  public boolean returnPending = false;

  private void checkNetworkOnProgress() {
    // Runs as the header progress listener, so a lost connection during a load swaps the WebView
    // for the error view.
    if (!NetworkUtil.isAvailable()) {
      AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "onVirtualLoaded#initNoNetwork");
      showNetworkError();
    }
  }

  private void loadTargetUrl() {
    // The load is posted from onCreate, so the activity may already be finishing when it runs;
    // loading into a closing WebView is skipped.
    if (isFinishing()) {
      return;
    }

    webView.loadUrl(targetUrl);
  }

  private void resolveReturnPending(WebView web, AdOperationInfo.Config config, View view) {
    // The result is kept so that onResume, after the opened service screen returns, can step back
    // one page.
    returnPending = BmsAdHelper.INSTANCE.openService(web, config);
  }

  private void applyScrollStyle(
      FinanceBarStyle backgroundStyle,
      FinanceBarStyle actionBarTitleStyle,
      FinanceBarStyle leftItemStyle1,
      FinanceBarStyle leftItemStyle2,
      FinanceBarStyle separatorStyle,
      Drawable titleBarItemIcon,
      FinanceBarStyle titleBarRightItemStyle2,
      Drawable menuDrawable,
      FinanceBarStyle titleBarRightItem1Style,
      FinanceBarStyle statusBarStyle,
      int x,
      int y,
      int scrollOffsetHeight
  ) {
    // The scroll callback from applyBarStyle stays registered after later style failures or
    // resets; this flag is what stops it from recolouring a default bar.
    if (!barStyleApplied) {
      return;
    }
    // Each bar part that supports offset colours is interpolated by titleBar.calculateColor
    // between its start and end colours over its start and end offsets, using the current scroll
    // offset. Any exception, such as a bad colour string, is logged so that scrolling never
    // crashes the page.
    try {
      // 背景
      if (backgroundStyle.supportOffsetColor()) {
        int bgColor = titleBar.calculateColor(backgroundStyle.getStartingColor(),
                backgroundStyle.getEndColor(), backgroundStyle.getStartingOffset(),
                backgroundStyle.getEndOffset(), scrollOffsetHeight);
        setPageBackgroundColor(bgColor);
      }
      // 标题
      if (actionBarTitleStyle.supportOffsetColor()) {
        int textColor = titleBar.calculateColor(actionBarTitleStyle.getStartingColor(), actionBarTitleStyle
                .getEndColor(), actionBarTitleStyle.getStartingOffset(),
            actionBarTitleStyle.getEndOffset(), scrollOffsetHeight);
        titleBar.getTitleView().setTextColor(textColor);
      }
      // 左侧按钮1
      if (leftItemStyle1.supportOffsetColor()) {
        int textColor = titleBar.calculateColor(leftItemStyle1.getStartingColor(), leftItemStyle1.getEndColor(),
            leftItemStyle1.getStartingOffset(), leftItemStyle1.getEndOffset(), scrollOffsetHeight);
        // A new tinted back-icon bitmap is built on every scroll event while the back item uses
        // offset colours; the close icon below works the same way.
        titleBar.setBackIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context,
            R.drawable.nav_btn_back, textColor)));
      }
      // 左侧按钮2
      if (leftItemStyle2.supportOffsetColor()) {
        int textColor = titleBar.calculateColor(leftItemStyle2.getStartingColor(), leftItemStyle2.getEndColor(),
            leftItemStyle2.getStartingOffset(), leftItemStyle2.getEndOffset(), scrollOffsetHeight);
        titleBar.setCloseIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context,
            R.drawable.top_nav_close_btn, textColor)));
      }
      // 底部线条
      if (separatorStyle != null && separatorStyle.supportOffsetColor()) {
        int textColor = titleBar.calculateColor(separatorStyle.getStartingColor(), separatorStyle.getEndColor(),
            separatorStyle.getStartingOffset(), separatorStyle.getEndOffset(), scrollOffsetHeight);
        titleBar.getSeparatorView().setBackgroundColor(textColor);
      }
      // 右侧按钮2
      if (titleBarItemIcon != null && titleBarRightItemStyle2.supportOffsetColor()) {
        // Only redrawn when the drawable captured before styling was non-null; the icon is
        // retinted and the text recoloured to the same interpolated value.
        int textColor = titleBar.calculateColor(titleBarRightItemStyle2.getStartingColor(),
            titleBarRightItemStyle2.getEndColor(), titleBarRightItemStyle2.getStartingOffset(),
            titleBarRightItemStyle2.getEndOffset(), scrollOffsetHeight);
        ViewUtil.setDrawable(titleBar.getRightItem2View(),
            ColorTintHelper.INSTANCE.tint(textColor,
                titleBar.getRightItem2View().getDrawable()));
        titleBar.getRightItem2View()
            .setTextColor(textColor);
      }
      // 右侧按钮1
      if (menuDrawable != null && titleBarRightItem1Style.supportOffsetColor()) {
        int textColor = titleBar.calculateColor(titleBarRightItem1Style.getStartingColor(),
            titleBarRightItem1Style.getEndColor(), titleBarRightItem1Style.getStartingOffset(),
            titleBarRightItem1Style.getEndOffset(), scrollOffsetHeight);
        ViewUtil.setDrawable(titleBar.getRightItem1View(),
            ColorTintHelper.INSTANCE.tint(textColor,
                titleBar.getRightItem1View().getDrawable()));
        titleBar.getRightItem1View()
            .setTextColor(textColor);
      }
      // 状态栏
      if (statusBarStyle.supportOffsetStatus()) {
        // Below API 23 a fixed translucent colour is used instead of light or dark icons; on newer
        // versions, pages under the my-purse path always get the gray status bar mode.
        if (Build.VERSION.SDK_INT < 23) {
          setStatusBarColorRes(R.color.little_transparent);
        } else {
          if (StringUtil.contains(targetUrl, "/loan/my-purse/#/")) {
            WindowUtil.setStatusBarMode(activity, true, true);
          } else {
            WindowUtil.setStatusBarMode(activity, true, statusBarStyle.isUseGrayStatusBar(scrollOffsetHeight));
          }
        }
      }
    } catch (Exception e) {
      AppLog.error(
          "其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserActivity", e);
    }
  }

  private void onMenuActionSelected(int index, ActionMenuPopup.MenuItem action) {
    // Built-in action names are handled natively; "none_action" and "close_action" do nothing, and
    // any other name is passed to the page through JsBridge.invokeAction.
    switch (action.getAction()) {
      case "refresh_action":
        webView.reload();
        break;
      case "none_action":
        break;
      case "share_action":
        shareFromWeb();
        break;
      case "close_action":
        break;
      default:
        JsBridge.invokeAction(webView, action.getAction());
        break;
    }
  }

  private void showMenuPopup(List<String> actions, View anchor) {
    // The popup is always anchored to right item 1 at a width of 101 dp, whatever view was
    // clicked.
    ActionMenuPopup popup = new ActionMenuPopup(activity,
        actions);
    popup.setOnItemClickListener((index, action) -> onMenuActionSelected(index, action));
    popup.show(
        titleBar.getRightItem1View(),
        WindowUtil.dp2px(AppContext.get(), 101f),
        -2
    );
  }

  private void onRefreshClicked(View v) {
    webView.reload();
  }

  private void onShareClicked(View v) {
    shareFromWeb();
  }

  private void onCustomActionClicked(String action, View v) {
    JsBridge.invokeAction(webView, action);
  }

  private void onFeedbackClicked(View v) {
    // Feedback opens in a new task, going through launchInNewTask with the configured feedback
    // URL.
    launchInNewTask(context, AppConfig.getInstance().getFeedbackUrl());
  }

  /**
   * 跳转到 {@link ApplyCardAndLoanWebBrowserActivity} 以新任务栈打开
   *
   * @param context 上下文
   * @param url     网址链接
   */
  public static void launchInNewTask(Context context, String url) {
    // Goes through buildUrlIntent, so requestFrom is 0, fromLoanIndex is false and pull-to-refresh
    // is on; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
    Intent intent = buildUrlIntent(context, url, false);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 跳转到 {@link ApplyCardAndLoanWebBrowserActivity} 以当前任务栈打开
   *
   * @param context 上下文
   * @param url     网址链接
   */
  public static void launch(Context context, String url, int requestFrom, boolean fromLoanIndex, boolean pullReflash) {
    // Unlike the other helpers, this one lets the caller choose pull-to-refresh.
    Intent intent = buildIntent(context, url, requestFrom, fromLoanIndex, pullReflash);
    context.startActivity(intent);
  }

  public static Intent createIntent(Context context, String url) {
    // Same intent as launchInNewTask but without the new-task flag, so the caller decides how to
    // start it.
    return buildUrlIntent(context, url, false);
  }

  public static Intent createPageIntent(Context context, String url, int requestFrom, boolean fromLoanIndex) {
    // Pull-to-refresh is always enabled on intents built here.
    return buildIntent(context, url, requestFrom, fromLoanIndex, true);
  }

  public static Intent buildIntent(Context context, String url, int requestFrom, boolean fromLoanIndex, boolean pullReflash) {
    // The extra keys must match those read in onCreate; "url" is filled in by ARouter injection
    // rather than read directly.
    Intent intent = new Intent(context, ApplyCardAndLoanWebBrowserActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("request_from", requestFrom);
    intent.putExtra("isApplyLoanIndexPage", fromLoanIndex);
    intent.putExtra("canPullReflash", pullReflash);
    return intent;
  }

  /**
   * 构造 Intent
   *
   * @param context 上下文
   * @param url     网页链接
   */
  public static Intent buildUrlIntent(Context context, String url, boolean fromLoanIndex) {
    // Delegates with requestFrom 0, and through createPageIntent with pull-to-refresh on.
    return createPageIntent(context, url, 0, fromLoanIndex);
  }

  /**
   * 拼接token并生成intent
   */
  public static Intent createTokenUrlIntent(Context context) {
    // The push token is appended as a raw query value without encoding, the same way onCreate
    // builds tokenUrl.
    return buildUrlIntent(context,
        AppConfig.getInstance().getTokenPageUrl() + "?token=" + PushClientManager.getInstance().getToken(), false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires this before any WebView is created in the process, so it runs before
    // setContentView inflates one; it makes the WebView draw the whole document rather than only
    // the visible part.
    WebView.enableSlowWholeDocumentDraw();

    setContentView(R.layout.apply_card_webview_activity);

    // Injection must happen before targetUrl is checked below, because targetUrl is only filled in
    // here.
    ARouter.getInstance().inject(this);

    Intent intent = getIntent();
    requestFrom = intent.getIntExtra("request_from", 0);
    // The canPullReflash default of true matches the field's initial value, and the extra is read
    // before initViews passes it to the web view.
    pullDownReflashable = intent.getBooleanExtra("canPullReflash", true);
    fromLoanIndexPage = intent.getBooleanExtra("isApplyLoanIndexPage", false);

    tokenUrl = AppConfig.getInstance().getTokenPageUrl() + "?token=" + PushClientManager.getInstance().getToken();

    // An empty URL ends the activity before any view exists, which is why onDestroy null-checks
    // its views.
    if (StringUtil.isEmpty(targetUrl)) {
      ToastUtil.show("无法打开网址，请重试");
      finish();
      return;
    }

    // Opening the loan home page counts as coming from the loan index even without the extra; this
    // affects the close listener and the loan analytics event.
    if (StringUtil.contains(targetUrl, loanHomeUrl)) {
      fromLoanIndexPage = true;
    }

    // Must be computed before setupWebView, whose first applyBarStyle call uses it as the top
    // padding.
    titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height)
        + WindowUtil.getStatusBarHeight(this);

    // initViews creates titleBar and webView, and the two setup calls and navigateToLogin below
    // all use them.
    initViews();

    setupWebView();
    setupTitleBarListeners();

    if (requestFrom == 6) {
      // For request source 6, the target page is replaced by the login page when no user token
      // exists.
      navigateToLogin();
    }

    trackPageEntry();

    // Posted so the first load runs after the WebView is attached and laid out, not during
    // onCreate.
    webView.post(() -> loadTargetUrl());
  }

  public final void showFeedbackButton() {
    // The right button doubles as the feedback button; hideFeedbackButton recognises it only by
    // this text.
    titleBar.setRightButtonVisibility(View.VISIBLE);
    titleBar.setRightButtonClickListener(v -> onFeedbackClicked(v));
    titleBar.setRightButtonText("反馈");
  }

  public final void hideFeedbackButton() {
    // Hides the button only while it shows the feedback text, leaving other uses of the right
    // button alone.
    if ("反馈".contentEquals(titleBar.getRightButton().getText())) {
      titleBar.setRightButtonVisibility(View.GONE);
      titleBar.setRightButtonClickListener(null);
    }
  }

  public void setTitleBarVisible(boolean visible) {
    titleBar.setVisible(visible);
  }

  public final void initLoadProgress() {
    // The header progress view is created and attached only once, but its listener is set again on
    // each call.
    if (loadProgressBar == null) {
      loadProgressBar = new WebViewHeaderLoadProgress(context);
      loadProgressBar.attachTo(progressStyle);
    }

    loadProgressBar.setProgressListener(() -> checkNetworkOnProgress());
  }

  public void closeActivity(Activity activity) {
    AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "close act");
    ActivityHelper.finish(activity);
  }

  /**
   * 应用导航栏样式
   *
   * @param barStyle 导航栏样式（Json字符串）
   */
  public final boolean applyBarStyle(String barStyle) {
    // 保存原始状态
    Drawable menuDrawable = titleBar.getRightItem2View().getDrawable();
    // menuDrawable keeps right item 2's current drawable and titleBarItemIcon keeps right item
    // 1's, captured before the items are hidden below; the scroll callback tests them for null.
    // The back and close icons are then retinted to the default gray, so styling from a previous
    // page does not carry over.
    Drawable titleBarItemIcon = titleBar.getRightItem1View().getDrawable();
    // 恢复按钮原来的颜色
    titleBar.setBackIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context,
        R.drawable.nav_btn_back, getResources().getColor(R.color.one_level_gray))));
    titleBar.setCloseIcon(new BitmapDrawable(getResources(), BitmapTintUtil.tint(context,
        R.drawable.top_nav_close_btn, getResources().getColor(R.color.one_level_gray))));

    if (StringUtil.isEmpty(barStyle)) {
      // With no style, only the top padding is restored and false is returned; any other bar state
      // is left as it was.
      if (rootLayout.getPaddingTop() != titleBarHeight) {
        rootLayout.setPadding(0, titleBarHeight, 0, 0);
      }
      return false;
    }

    try {
      // The bar_style parameter arrives URL-encoded JSON, so it is decoded as UTF-8 before
      // parsing. A decode, parse or colour error anywhere below lands in the catch block.
      barStyle = URLDecoder.decode(barStyle, "UTF-8");
      JsonParser jsonParser = new JsonParser();
      FinanceBarStyle financeBarStyle = jsonParser.fromJson(barStyle, FinanceBarStyle.class);
      financeBarStyle.initExtendParentAttr();
      AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "FinanceBarStyle > " + financeBarStyle);

      // Both right items are hidden first, and only items the style configures are shown again
      // below.
      ViewUtil.hide(titleBar.getRightItem2View());
      ViewUtil.hide(titleBar.getRightItem1View());

      // Full-screen styles let the page draw under the title bar; otherwise content starts below
      // the bar and status bar.
      if (financeBarStyle.isFullScreen()) {
        rootLayout.setPadding(0, 0, 0, 0);
      } else {
        rootLayout.setPadding(0, titleBarHeight, 0, 0);
      }
      // With neither a starting nor an end status, the plain status is used, and an empty value or
      // "default" picks the gray mode. With a starting status, "default" picks gray. With only an
      // end status set, the status bar is left unchanged here.
      if (StringUtil.isEmpty(financeBarStyle.getStartingStatus()) &&
          StringUtil.isEmpty(financeBarStyle.getEndStatus())) {
        boolean grayStatusBar = StringUtil.isEmpty(financeBarStyle.getStatus()) || "default".equals(financeBarStyle.getStatus());
        setStatusBarStyle(grayStatusBar);
      } else if (StringUtil.isNotEmpty(financeBarStyle.getStartingStatus())) {
        boolean grayStatusBar = "default".equals(financeBarStyle.getStartingStatus());
        setStatusBarStyle(grayStatusBar);
      }

      // 标题
      FinanceBarStyle titleStyle = financeBarStyle.getTitle();
      // Setting hasCustomTitle stops titles reported later by the page from replacing the styled
      // title until the next page start.
      if (StringUtil.isNotEmpty(titleStyle.getText())) {
        hasCustomTitle = true;
        onReceivedTitle2(titleStyle.getText());
      }
      // A starting colour wins over a plain colour, because with offset colours the bar begins at
      // the start colour.
      if (StringUtil.isNotEmpty(titleStyle.getStartingColor())) {
        titleBar.getTitleView().setTextColor(Color.parseColor(titleStyle.getStartingColor()));
      } else if (StringUtil.isNotEmpty(titleStyle.getColor())) {
        titleBar.getTitleView().setTextColor(Color.parseColor(titleStyle.getColor()));
      }
      // 左侧按钮1
      FinanceBarStyle leftItem1 = financeBarStyle.getLeftItem1();
      // 左侧按钮2
      FinanceBarStyle leftItem2 = financeBarStyle.getLeftItem2();
      // 右侧按钮1
      FinanceBarStyle rightItem1 = financeBarStyle.getRightItem1();
      // 右侧按钮2
      FinanceBarStyle rightItem2 = financeBarStyle.getRightItem2();
      // 背景
      FinanceBarStyle background = financeBarStyle.getBackground();
      // When a background image is given, only the theme colour is applied here; the image itself
      // is not loaded.
      if (StringUtil.isNotEmpty(background.getImage())) {
        titleBar.getBarView().setBackgroundColor(context.getResources().getColor(R.color.main_theme_color));
      } else if (StringUtil.isNotEmpty(background.getColor()) || StringUtil.isNotEmpty(background.getStartingColor())) {
        // The page background helper paints the same bar view, so the bar colour is effectively
        // set twice.
        if (background.supportOffsetColor()) {
          titleBar.getBarView().setBackgroundColor(Color.parseColor(background.getStartingColor()));
          setPageBackgroundColor(Color.parseColor(background.getStartingColor()));
        } else if (StringUtil.isNotEmpty(background.getColor())) {
          titleBar.getBarView().setBackgroundColor(Color.parseColor(background.getColor()));
          setPageBackgroundColor(Color.parseColor(background.getColor()));
        }
      }
      // 底部线条
      FinanceBarStyle separator = financeBarStyle.getSeparator();
      // compactOffset runs before supportOffsetColor is tested, and the separator is shown only
      // when the style includes one.
      if (separator != null) {
        separator.compactOffset();
        titleBar.showSeparator();
        if (separator.supportOffsetColor()) {
          titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separator.getStartingColor()));
        } else if (StringUtil.isNotEmpty(separator.getColor())) {
          titleBar.getSeparatorView().setBackgroundColor(Color.parseColor(separator.getColor()));
        }
      } else {
        titleBar.hideSeparator();
      }
      // 默认右侧按钮样式
      if (CollectionUtil.isEmpty(rightItem1.getMenuActions()) &&
          CollectionUtil.isEmpty(rightItem2.getMenuActions()) &&
          StringUtil.isEmpty(rightItem1.getAction()) &&
          StringUtil.isEmpty(rightItem2.getAction())) {
        // With no menu or action on either right item, right item 2 defaults to the refresh icon.
        rightItem2.setAction("refresh_action");
      }
      // 右侧按钮2 如：刷新'图标'
      if (StringUtil.isNotEmpty(rightItem2.getAction())) {
        // Right item 2 takes a single action only; menu actions are used for right item 1.
        setupNavItem(titleBar.getRightItem2View(), rightItem2.getAction(), rightItem2);
      } else {
        ViewUtil.hide(titleBar.getRightItem2View());
      }
      // 右侧按钮1 如：转让'文字'
      if (CollectionUtil.isNotEmpty(rightItem1.getMenuActions())) {
        // A menu list on right item 1 takes precedence over its single action and turns the item
        // into a popup menu icon.
        showRightMenu(rightItem1.getMenuActions());
      } else {
        if (StringUtil.isNotEmpty(rightItem1.getAction())) {
          setupNavItem(titleBar.getRightItem1View(), rightItem1.getAction(), rightItem1);
        } else {
          ViewUtil.hide(titleBar.getRightItem1View());
        }
      }

      // Back and close icons are retinted only when the style gives colours; otherwise they keep
      // the gray set at the start.
      if (leftItem1.supportOffsetColor()) {
        titleBar.setBackIcon(new BitmapDrawable(getResources(),
            BitmapTintUtil.tint(context, R.drawable.nav_btn_back,
                Color.parseColor(leftItem1.getStartingColor()))));
      } else if (StringUtil.isNotEmpty(leftItem1.getColor())) {
        titleBar.setBackIcon(new BitmapDrawable(getResources(),
            BitmapTintUtil.tint(context, R.drawable.nav_btn_back, Color.parseColor(leftItem1.getColor())))
        );
      }
      if (leftItem2.supportOffsetColor()) {
        titleBar.setCloseIcon(new BitmapDrawable(getResources(),
            BitmapTintUtil.tint(context, R.drawable.top_nav_close_btn,
                Color.parseColor(leftItem2.getStartingColor()))));
      } else if (StringUtil.isNotEmpty(leftItem2.getColor())) {
        titleBar.setCloseIcon(new BitmapDrawable(getResources(),
            BitmapTintUtil.tint(context, R.drawable.top_nav_close_btn,
                Color.parseColor(leftItem2.getColor()))));
      }
      // 右侧按钮1颜色
      if (rightItem1.supportOffsetColor()) {
        // Tinting runs after setupNavItem, so it recolours the drawable just set for the item.
        int textColor = Color.parseColor(rightItem1.getStartingColor());
        ViewUtil.setDrawable(titleBar.getRightItem1View(),
            ColorTintHelper.INSTANCE.tint(textColor,
                titleBar.getRightItem1View().getDrawable()));
        titleBar.getRightItem1View().setTextColor(textColor);
      } else if (StringUtil.isNotEmpty(rightItem1.getColor())) {
        int textColor = Color.parseColor(rightItem1.getColor());
        ViewUtil.setDrawable(titleBar.getRightItem1View(), ColorTintHelper.INSTANCE.tint(textColor, titleBar.getRightItem1View().getDrawable()));
        titleBar.getRightItem1View()
            .setTextColor(textColor);
      }
      // 右侧按钮2颜色
      if (rightItem2.supportOffsetColor()) {
        int textColor = Color.parseColor(rightItem2.getStartingColor());
        ViewUtil.setDrawable(titleBar.getRightItem2View(), ColorTintHelper.INSTANCE.tint(textColor, titleBar.getRightItem2View().getDrawable()));
        titleBar.getRightItem2View()
            .setTextColor(textColor);
      } else if (StringUtil.isNotEmpty(rightItem2.getColor())) {
        int textColor = Color.parseColor(rightItem2.getColor());
        ViewUtil.setDrawable(titleBar.getRightItem2View(), ColorTintHelper.INSTANCE.tint(textColor, titleBar.getRightItem2View().getDrawable()));
        titleBar.getRightItem2View()
            .setTextColor(textColor);
      }
      // The callback keeps the styles parsed here until a later successful call replaces it. The
      // callback receives the right items in this order: right item 2 drawable, right item 2
      // style, right item 1 drawable, right item 1 style.
      webView.setOnScrollChangeCallBack((x, y, scrollOffsetHeight) -> applyScrollStyle(background,
          titleStyle, leftItem1, leftItem2, separator, menuDrawable,
          rightItem2, titleBarItemIcon, rightItem1, financeBarStyle, x, y, scrollOffsetHeight));

      return true;
    } catch (Exception e) {
      // A failed parse is reported, and the bar is reset to the default look with a refresh icon.
      ErrorReporter.report("BarStyle 配置解析失败 -> " + e.getMessage());
      resetBarStyle();
      AppLog.error(
          "其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserActivity", e);
    }
    return false;
  }

  public final void resetBarStyle() {
    // Unlike restoreDefaultBar, this leaves pull-to-refresh disabled and shows the refresh icon on
    // right item 2.
    rootLayout.setPadding(0, titleBarHeight, 0, 0);
    titleBar.resetStyle();
    titleBar.hideSeparator();
    setupNavItem(titleBar.getRightItem2View(), "refresh_action", null);
    webView.getPullWebViewClient().setPullRefreshEnabled(false);
  }

  public final void setupTitleBarListeners() {
    // The repeated registrations set the same listeners again. Close gets no listener when the
    // page came from the loan index, so the close button does nothing there.
    titleBar.setBackClickListener(this);
    titleBar.setRightButtonClickListener(this);
    titleBar.setBackClickListener(this);
    titleBar.setRightButtonClickListener(this);
    if (!fromLoanIndexPage) {
      titleBar.setCloseClickListener(this);
    }
  }

  public final void showRightMenu(List<String> actions) {
    // Only menu actions accepted by FinanceBarStyle's filter are kept; the popup is built anew on
    // each click from that list.
    List<String> menuActions = FinanceBarStyle.getFenritraSupportMenuAction(actions);
    titleBar.setRightIcon(R.drawable.ic_action_menus, false);
    titleBar.setRightIconClickListener(v -> showMenuPopup(menuActions, v));
  }

  public final void setStatusBarStyle(boolean grayStatusBar) {
    // Same rule as the scroll handler: a fixed colour below API 23, and forced gray mode for
    // my-purse pages.
    if (Build.VERSION.SDK_INT < 23) {
      setStatusBarColorRes(R.color.little_transparent);
    } else {
      if (StringUtil.contains(targetUrl, "/loan/my-purse/#/")) {
        WindowUtil.setStatusBarMode(activity, true, true);
      } else {
        WindowUtil.setStatusBarMode(activity, true, grayStatusBar);
      }
    }
  }

  public final void setPageBackgroundColor(int colorValue) {
    titleBar.getBarView().setBackgroundColor(colorValue);
  }

  public final void setupNavItem(ImageTextView imageTextView, String action, @Nullable FinanceBarStyle navStyle) {
    // Padding is 4 dp. Refresh and share get fixed tinted icons in image mode (0). The close and
    // none actions leave the view as it was, which after applyBarStyle is hidden.
    int padding = WindowUtil.dp2px(activity, 4.0F);
    switch (action) {
      case "refresh_action":
        ViewUtil.show(imageTextView);
        imageTextView.setMode(0);
        imageTextView.setPadding(padding, padding, padding, padding);
        imageTextView.setImageDrawable(DrawableTinter.tint(getResources()
            .getDrawable(R.drawable.ic_refresh)));
        imageTextView.setOnClickListener(v -> onRefreshClicked(v));
        break;

      case "share_action":
        ViewUtil.show(imageTextView);
        imageTextView.setMode(0);
        imageTextView.setPadding(padding, padding, padding, padding);
        imageTextView.setImageDrawable(DrawableTinter.tint(
            getResources().getDrawable(R.drawable.forum_share_btn)));
        imageTextView.setOnClickListener(v -> onShareClicked(v));
        break;
      case "close_action":
        break;
      case "none_action":
        break;
      default:
        // Any other non-empty action shows the view: with no image in the style it uses text mode
        // (1) with the style's text, otherwise image mode loaded from the URL. A click forwards
        // the action name to the page. An empty action hides the view.
        if (StringUtil.isNotEmpty(action)) {
          ViewUtil.show(imageTextView);
          if (navStyle != null) {
            String icon = navStyle.getImage();
            if (TextUtils.isEmpty(icon)) {
              imageTextView.setMode(1);
              imageTextView.setText(navStyle.getText());
            } else {
              imageTextView.setMode(0);
              imageTextView.setPadding(0, 0, 0, 0);
              ImageLoader.with(activity).load(icon).into(imageTextView);
            }
          }
          imageTextView.setOnClickListener(v -> onCustomActionClicked(action, v));
        } else {
          ViewUtil.hide(imageTextView);
        }
        break;
    }
  }

  public final void shareContent(String title, String content, String webUrl) {
    ShareContent shareContent = new ShareContent();
    shareContent.setTitle(title);
    shareContent.setContent(content);
    shareContent.setUrl(webUrl);
    ShareManager shareManager = new ShareManager(context);
    // Results only produce toasts: failures show the channel's message or a generic text, and
    // successes name copy-link, SMS or generic sharing.
    shareManager.share(shareContent.build(), new ShareListener() {
      @Override
      public void onStart(ShareChannel shareChannel) {

      }

      @Override
      public void onFailure(ShareChannel shareChannel, int code, String message) {
        if (TextUtils.isEmpty(message)) {
          ToastUtil.show("分享失败");
        } else {
          ToastUtil.show(message);
        }
      }

      @Override
      public void onSuccess(ShareChannel shareChannel) {
        if (shareChannel == ShareChannel.COPYLINK) {
          ToastUtil.show("复制链接成功");
        } else if (shareChannel == ShareChannel.SMS) {
          ToastUtil.show("短信分享成功");
        } else {
          ToastUtil.show("分享成功");
        }
      }
    });
  }

  public final void trackEnterEvent() {
    // The card home match wins. The loan event depends on the fromLoanIndexPage flag rather than
    // the URL, so an intent flag alone can trigger it.
    if (StringUtil.contains(targetUrl, applyCardHomeUrl)) {
      AnalyticsTracker.event("enterApplycardPage").send();
    } else if (fromLoanIndexPage) {
      AnalyticsTracker.event("enterApplyloanPage").send();
    }
  }

  public final void trackPageView() {
    // Page views are counted only for the two home URLs; other pages send none.
    if (StringUtil.contains(targetUrl, applyCardHomeUrl)) {
      AnalyticsTracker.pageView("CAHome");
    } else if (StringUtil.contains(targetUrl, loanHomeUrl)) {
      AnalyticsTracker.pageView("LoanHome");
    }
  }

  public final void trackPageEntry() {
    trackEnterEvent();
    trackPageView();
  }

  /**
   * 未登录时跳转登录，登录后回到目标页面
   */
  public final void navigateToLogin() {
    // Only acts when no user token exists. When called from onCreate, requestFrom is 6, so the
    // login target reopens targetUrl; the token page is the target only for other callers.
    // Meanwhile the WebView shows the login URL.
    if (StringUtil.isEmpty(UserSession.getToken())) {
      Intent intent = requestFrom == 6 ? buildUrlIntent(context, targetUrl, false) : createTokenUrlIntent(context);
      AppServiceFacade.getLoginService().navigateToUserLoginWithTargetIntent(this, intent);
      webView.loadUrl(LoginUrlBuilder.build(LoginSource.UNKNOWN));
    }
  }

  /**
   * Keeps the page title in the bar unless a style set a custom one, shows JavaScript alerts as
   * app dialogs, and feeds load progress to the header bar.
   */
  public class BrowserChromeClient extends BaseWebChromeClient {

    public BrowserChromeClient(Context context) {
      super(context);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "onReceivedTitle");
      // Uses the WebView's current title rather than the callback argument; onReceivedTitle2 still
      // filters out empty titles and URL-like titles.
      String barTitle = view.getTitle();

      if (StringUtil.isNotEmpty(barTitle) && !hasCustomTitle) {
        ApplyCardAndLoanWebBrowserActivity.this.onReceivedTitle2(barTitle);
      }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Returning true tells the WebView the app handles the alert; the page's alert() waits until
      // confirm is called from the positive button.
      CommonAlertDialog.Builder builder =
          new CommonAlertDialog.Builder(ApplyCardAndLoanWebBrowserActivity.this.context);
      builder.setTitle("提示");
      builder.setMessage(message);
      builder.setPositiveButton("确定", (dialog, which) -> confirmJsResult(result, dialog, which));
      builder.show();
      return true;
    }

    private void confirmJsResult(JsResult result, DialogInterface dialog, int which) {
      result.confirm();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Progress reaches the header only between page start and finish; loadProgressBar exists by
      // then because setupWebView calls initLoadProgress before the first load.
      if (!pageLoading) {
        loadProgressBar.setProgress(newProgress);
      }
    }
  }

  public final void showNetworkError() {
    // The WebView stays hidden until reloadPage, which the error view triggers through onRetry
    // after this activity is set as its listener.
    ViewUtil.hide(webView);

    networkErrorView.show();
    networkErrorView.setListener(this);
  }

  @Override
  public void onEvent(String event, Bundle eventArgs) {
    super.onEvent(event, eventArgs);
  }

  public final void setupWebView() {
    // Right-side controls start hidden and are shown later by bar styling, page-start logic or the
    // home-page check.
    setImmersiveStatusBar(true);
    titleBar.setRightButtonVisibility(View.INVISIBLE);
    ViewUtil.hide(titleBar.getRightItem2View());

    pullWebView.setReflashingDrawableId(R.drawable.fenritra_anim_list);
    pullWebView.setIsLineaLayout(true);
    pullWebView.setPullingDrawableId(R.drawable.fenritra_pulldown_anim_list);
    // The two general bridges are added for every page and appear to JavaScript under the given
    // names.
    webView.addJavascriptInterface(new MyMoneySmsVersionJSInterface(), "_fenritra");
    webView.addJavascriptInterface(new CheckFunctionJsInterface(), "CheckFunctionJsInterface");
    // The payment and device-info bridges only for a page from a trusted host.
    if (TrustedHostRegistry.getInstance().isTrustedUrl(targetUrl)) {
      webView.addJavascriptInterface(new HzinsJsInterface(), "hzins");
      webView.addJavascriptInterface(new ApplyCardJsInterface(), "_fenritraJs");
    }
    webView.setVisibility(View.VISIBLE);
    AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "Load url: " + targetUrl);

    // The return value is not kept, so barStyleApplied stays false and scroll styling stays off
    // until onPageStarted2 or updateBarStyle sets it.
    applyBarStyleFromUrl(targetUrl);
    initLoadProgress();
  }

  public boolean shouldHandleBackPress() {
    // Always false, so the online-service icon in onPageStarted2 depends only on the BMS config.
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public boolean shouldOverrideUrl(WebView view, String url) {
    // Only logs a formatted URL; returning false lets the WebView load every URL itself.
    AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "url->" + UrlFormatter.format(url));
    return false;
  }

  @Override
  public String[] listEvents() {
    // No events are subscribed, so onEvent only passes on to the base class.
    return new String[0];
  }

  @Override
  public boolean updateBarStyle(String barStyle) {
    // Pull-to-refresh is disabled whenever a custom style applied, and enabled when it failed or
    // was empty.
    barStyleApplied = applyBarStyle(barStyle);
    if (barStyleApplied) {
      webView.getPullWebViewClient().setPullRefreshEnabled(false);
    } else {
      webView.getPullWebViewClient().setPullRefreshEnabled(true);
    }

    return barStyleApplied;
  }

  @Override
  public boolean restoreDefaultBar() {
    // Unlike resetBarStyle, this also clears barStyleApplied, re-enables pull-to-refresh and hides
    // the right button and both right items.
    barStyleApplied = false;
    rootLayout.setPadding(0, titleBarHeight, 0, 0);
    titleBar.resetStyle();
    titleBar.hideSeparator();
    webView.getPullWebViewClient().setPullRefreshEnabled(true);
    titleBar.setRightButtonVisibility(View.GONE);
    ViewUtil.hide(titleBar.getRightItem2View());
    ViewUtil.hide(titleBar.getRightItem1View());
    return true;
  }

  @Override
  public void onPageStarted2(WebView view, String url, Bitmap favicon) {
    // Each new page starts with hidden right controls, a loading placeholder title and no custom
    // title, and then restyles from its own bar_style parameter.
    AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "onPageStarted() " + url);

    titleBar.setRightButtonVisibility(View.INVISIBLE);
    ViewUtil.hide(titleBar.getRightItem2View());
    ViewUtil.hide(titleBar.getRightItem1View());

    // Lets progress updates reach the header until onPageFinished2 sets the flag again.
    pageLoading = false;
    titleBar.setTitle("正在加载...");

    hasCustomTitle = false;
    boolean applied = applyBarStyleFromUrl(url);
    // The bar is reset only when the previous page was styled and this one is not; a still-default
    // bar is left as is.
    if (!applied && barStyleApplied && titleBar.isStyled()) {
      titleBar.resetStyle();
    }
    barStyleApplied = applied;
    // A styled page loses pull-to-refresh. A default page regains it and may get the
    // online-service icon when the BMS entry exists and is enabled.
    if (barStyleApplied) {
      // 自定义样式
      webView.getPullWebViewClient().setPullRefreshEnabled(false);
    } else {
      // 默认样式
      webView.getPullWebViewClient().setPullRefreshEnabled(true);
      AdOperationInfo.Config returnPendingConfig = AppServiceFacade.getBmsService()
          .getBmsConfig("kaniu_webview_onlineservice_new");
      if (!shouldHandleBackPress() && returnPendingConfig != null &&
          BmsAdHelper.INSTANCE.isEnabled(returnPendingConfig)) {
        titleBar.setRightIcon(R.drawable.billimport_icon_customer, true);
        titleBar.setRightIconClickListener(v -> resolveReturnPending(view, returnPendingConfig, v));
      }
    }

    // This query flag disables refresh through the extended client independently of the
    // pull-to-refresh toggle above, and nothing here turns it back on.
    if (StringUtil.contains(url, "knIsDisablePullRefresh=true")) {
      webView.getFenritraWebViewClientExt().setRefreshEnabled(false);
    }
    // Only isNeedFeedback=1 shows the feedback button. Any other value, or no parameter, hides it,
    // and hiding only acts when the button shows the feedback text.
    if (StringUtil.contains(url, "isNeedFeedback")) {
      Uri uri = Uri.parse(url);
      String feedback = uri.getQueryParameter("isNeedFeedback");
      if ("1".equals(feedback)) {
        showFeedbackButton();
      } else {
        hideFeedbackButton();
      }
    } else {
      hideFeedbackButton();
    }
  }

  @Override
  public void addPageStayParams(Map<String, String> params) {
    // Tags the page-stay record with the activity name.
    params.put("ActivityName", "ApplyCardAndLoanWebBrowserActivity");
  }

  @Override
  public void onReceivedError2(
      WebView view,
      int errorCode,
      String description,
      String failingUrl
  ) {
    // Every reported error, whatever its code, swaps the WebView for the error view.
    AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "onReceiveError() " + failingUrl);
    showNetworkError();
  }

  @Override
  public void onPageFinished2(WebView view, String url) {
    // Setting this stops progress updates from moving the header bar after the load ends.
    pageLoading = true;
    AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "onPageFinished() " + url);
    // The WebView's built-in error page URL is skipped, so retry and reload keep the last real
    // URL.
    if (StringUtil.isNotEmpty(url) && !"data:text/html,chromewebdata".equalsIgnoreCase(url)) {
      this.targetUrl = url;
      AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "" + targetUrl);
    }

    // Only filled from the page when no style title is set; onReceivedTitle2 drops empty titles
    // and URL-like titles.
    if (!hasCustomTitle) {
      onReceivedTitle2(view.getTitle());
    }
    // Home pages show the right button, which then shares rather than reloads.
    if (ShareHelper.isHomeUrl(url)) {
      isHomePage = true;
      titleBar.setRightButtonVisibility(View.VISIBLE);
    } else {
      isHomePage = false;
    }
    // Matches the token page followed by ?token, a value, &bankType= and &id=. For example,
    // ?token=t&bankType=1&id=2 only sets tokenUrlLoaded on its first finish; on a later finish it
    // reloads tokenUrl, which lacks bankType and id and so does not match again.
    if (url.matches(AppConfig
        .getInstance().getTokenPageUrl() + "\\?token.+&bankType=.+&id=.+")) {
      if (tokenUrlLoaded) {
        webView.loadUrl(tokenUrl);
      } else {
        tokenUrlLoaded = true;
      }
    }
    // If no real title replaced the placeholder, the placeholder is cleared instead of being left
    // in the bar.
    String title = titleBar.getTitleView().getText().toString();
    if (StringUtil.isNotEmpty(title) && title.contains("正在加载...")) {
      titleBar.setTitle("");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clears the shared page state on every resume.
    PageStateHolder.state = "";
    // After the online-service page opened by openService returns, the WebView steps back one
    // page, once.
    if (returnPending) {
      returnPending = false;
      webView.goBack();
    }
  }

  @Override
  public void onNavigateBack() {
    // Navigation goes through WebView history first, and the base class handles it when there is
    // none.
    handleBackNavigation();
  }

  public final void handleBackNavigation() {
    // History back is used only while the WebView can go back and is not on the share home URL or
    // a home page; otherwise the base class decides.
    if (webView.canGoBack() && !StringUtil.contains(webView.getUrl(), ShareHelper.HOME_URL)
        && !isHomePage) {
      webView.goBack();

      // Pages matching this card-application pattern take a second back step. Reaching tokenUrl
      // after it has loaded unwinds the whole history.
      if (webView.getUrl().matches("https?://wap-ebank.pingan.com/weixin/modules/online_apply_card/index.html.scc=\\d+&ccp=\\d+#/.*")) {
        webView.goBack();
      } else if (webView.getUrl().equals(tokenUrl) && tokenUrlLoaded) {
        goBackToStart();
      }
    } else {
      super.onNavigateBack();
    }
  }

  public final void goBackToStart() {
    // Keeps stepping back while the WebView reports history.
    while (webView.canGoBack()) {
      webView.goBack();
    }
  }

  public final void onReturnClicked() {
    // Back does not navigate directly; the page is asked whether it defines onClickReturnBtn, and
    // CheckFunctionJsInterface chooses.
    notifyCheckFunction("onClickReturnBtn");
  }

  public final void shareFromWeb() {
    // Works only if the page defines SSJLCBridgeShare; the page itself does the sharing.
    webView.loadUrl("javascript:SSJLCBridgeShare()");
  }

  public final void launchFileChooser(ValueCallback<Uri[]> uploadMsg) {
    // Answers any previous callback with null first, then stores the new one; request code 1
    // routes the result back to it.
    if (filePathCallback != null) {
      filePathCallback.onReceiveValue(null);
    }
    filePathCallback = uploadMsg;

    requestCameraAndPickImage(1);
  }

  public final void initViews() {
    // titleBar and rootLayout must exist before the error helper, which is built on the root
    // layout.
    titleBar = new TitleBar(this, findView(R.id.common_titlebar));
    rootLayout = findView(R.id.root_ly);

    networkErrorView = new PullRefreshHelper(activity, rootLayout);

    pullWebView = findViewById(R.id.pull_web);
    webContentLayout = findViewById(R.id.web_content_fl);

    View applyCardWebView = View.inflate(this, R.layout.applycard_webview_container, null);
    pullWebView.setContainerView(applyCardWebView);
    pullWebView.setHeadMarginTop(WindowUtil.dipToPx(AppContext.get(), 6.75));
    // The WebView comes from the inflated container. requestFrom and fromLoanIndexPage were
    // already read in onCreate, so these setters see the intent values.
    webView = (ApplyCardAndLoanWebView) pullWebView.getmWebView();
    webView.setRequestFrom(requestFrom);
    registerWebView(webView);
    webView.setOnWebClientListener(this);
    // The chrome client is the file-chooser subclass, which also provides title, alert and
    // progress handling.
    webView.setWebChromeClient(new FileChooserChromeClient(context));
    webView.setIsFromLoanIndexPage(fromLoanIndexPage);
    // The pull container shares the WebView's pull client, so enabling or disabling
    // pull-to-refresh on the WebView changes the container too.
    pullWebView.setPullWebViewClient(webView.getPullWebViewClient());
    webView.setPullDownReflashable(pullDownReflashable);
  }

  public final boolean applyBarStyleFromUrl(String url) {
    // A URL without a bar_style parameter yields an empty style, so the bar falls back to default
    // padding and false is returned.
    return applyBarStyle(UrlParamUtil.getParameter(url, "bar_style"));
  }

  @Override
  public void onReceivedTitle2(String title) {
    // Empty titles are ignored, and so are titles that are themselves network URLs; for example, a
    // page titled with its https address leaves the bar title unchanged.
    if (StringUtil.isNotEmpty(title) && !URLUtil.isNetworkUrl(title)) {
      titleBar.setTitle(title);
    }
  }

  @Override
  public void onClick(View v) {
    // Back and close both go through the page's check functions. The right image shares the fixed
    // home link on home pages and reloads otherwise.
    switch (v.getId()) {
      case R.id.back_btn:
        onReturnClicked();
        break;
      case R.id.right_img:
        if (isHomePage) {
          String title = "卡牛办卡,极速审核";
          String context = "卡牛办卡,极速审核,通过率高,更有话费现金送~";
          // 分享链接
          String webUrl = ShareHelper.HOME_URL;
          shareContent(title, context, webUrl);
        } else {
          webView.reload();
        }
        break;
      case R.id.close_btn:
        notifyCheckFunction("onClickCloseBtn");
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is always consumed and goes through the page's return check; other keys fall
    // through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onReturnClicked();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void reloadPage() {
    // Reloads the last finished URL rather than the one the activity was opened with, and shows
    // the WebView hidden by showNetworkError.
    webView.loadUrl(targetUrl);
    ViewUtil.show(webView);
  }

  @Override
  public void setImmersiveStatusBar(boolean translucent) {
    super.setImmersiveStatusBar(translucent);
    // After the base class runs, the status bar is always set to the gray mode.
    WindowUtil.setStatusBarMode(this, true, true);
  }

  @Override
  public void onDestroy() {
    // Both checks matter because onCreate can finish before any view is created.
    if (networkErrorView != null) {
      networkErrorView.destroy();
    }

    if (webView != null) {
      // The pull view is removed from the layout before the WebView is destroyed; any failure is
      // logged so that base teardown still runs.
      try {
        webContentLayout.removeView(pullWebView);
        webView.removeAllViews();
        webView.destroy();
      } catch (Exception e) {
        AppLog.error("其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserActivity", e);
      }
    }
    super.onDestroy();
  }

  @Override
  public void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data
  ) {
    // Codes 5, 100 and 102 with OK go to the extended client's result handler, and 11 with OK
    // calls window.onPreLoanCheckResult in the page.
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 5
          || requestCode == 100
          || requestCode == 102) {
        AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "REQUEST_CODE: " + requestCode);
        webView.getFenritraWebViewClientExt().getActivityResultHandler().onActivityResult(requestCode, resultCode, data);
      } else if (requestCode == 11) {
        webView.loadUrl("javascript:window.onPreLoanCheckResult()");
      }
    } else {
      // A non-cancelled failure of request 11 opens the error page with the three extras
      // URL-encoded; for example, product P and apCode E give
      // ...?productCode=P&errorCode=E&resultCodeDescription=... .
      if (requestCode == 11 && resultCode != Activity.RESULT_CANCELED) {
        // 失败时跳转到错误页
        String productCode = data.getStringExtra("product");
        String resultCode1 =
            data.getStringExtra("apCode");
        String resultCodeDescription =
            data.getStringExtra("resultCodeDescription");
        String failUrl = H5BaseUrls.BASE_URL + "loan/exception/error.html?productCode=" + Uri.encode(productCode) + "&errorCode=" + Uri.encode(resultCode1)
            + "&resultCodeDescription=" + Uri.encode(resultCodeDescription);
        webView.loadUrl(failUrl);
      }
    }

    // Upload results are handled after the codes above, for any result code.
    Uri uri;
    if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
      if (null == uploadMessage) {
        return;
      }
      uri = cameraImageUri;
      if (data != null && data.getData() != null) {
        uri = data.getData();
      }
      if (uri != null) {
        String path = UriPathResolver.getPath(this, uri);
        if (!StringUtil.isEmpty(path)) {
          uri = Uri.parse("file:///" + path);
        }
      }
      uploadMessage.onReceiveValue(uri);
      uploadMessage = null;

    } else if (requestCode == 1 && filePathCallback != null) {
      // For request 1, an OK result gives the picked URI or else the camera file, and any other
      // result gives null; the callback is always cleared.
      Uri[] results = null;
      if (resultCode == Activity.RESULT_OK) {
        if (data != null && data.getData() != null) {
          results = new Uri[]{data.getData()};
        } else {
          results = new Uri[]{cameraImageUri};
        }
      }
      filePathCallback.onReceiveValue(results);
      filePathCallback = null;
    } else {
      // For every other code, a pending single-URI callback is answered with null so the page is
      // not left waiting.
      if (uploadMessage != null) {

        uploadMessage.onReceiveValue(null);
        uploadMessage = null;
      }
    }
  }

  public final void requestCameraAndPickImage(int requestCode) {
    // Once camera permission is granted, opens a chooser for gallery images that also offers a
    // camera capture writing to a new file.
    PermissionManager.request(
        new PermissionRequest.Builder()
            .with(this)
            .permission(Manifest.permission.CAMERA)
            .callback(new PermissionCallback() {
              @Override
              public void onGranted(@NonNull String[] deniedPermissions) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String path = StoragePaths.MEDIA_DIR;
                // The file name is the MD5 of the current millisecond time, so captures in
                // different milliseconds get distinct files.
                String fileName = Md5Digest.encode(String.valueOf(System.currentTimeMillis()));
                File file = new File(path + fileName + ".jpg");
                // The capture app receives the provider URI, while cameraImageUri keeps the plain
                // file URI for the result.
                i.putExtra(MediaStore.EXTRA_OUTPUT, FileUriProvider.getUri(context, file));
                cameraImageUri = Uri.fromFile(file);
                Intent intent = new Intent();
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Intent chooser = Intent.createChooser(intent, "选择打开方式");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i});
                chooser.putExtra(Intent.EXTRA_INTENT, intent);
                startActivityForResult(chooser, requestCode);
              }

              @Override
              public void onDenied(@NonNull String[] deniedPermissions) {

              }
            })
            .build());
  }

  @Override
  public void onRetry() {
    // The error view's retry reloads the last finished URL.
    reloadPage();
  }

  @Override
  public String getPageName() {
    // Null is returned as the page name for the base class.
    return null;
  }

  /**
   * Adds file-chooser handling to the browser chrome client; results come back through the
   * activity's filePathCallback and request code 1.
   */
  public class FileChooserChromeClient extends BrowserChromeClient {
    public FileChooserChromeClient(Context context) {
      super(context);
    }

    @Override
    public boolean onShowFileChooser(
        WebView webView,
        final ValueCallback<Uri[]> filePathCallback,
        final WebChromeClient.FileChooserParams fileChooserParams
    ) {
      // Returning true promises the WebView an answer. A denied camera permission answers with
      // null; a granted one starts the chooser.
      AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "file select request");

      PermissionManager.request(
          new PermissionRequest.Builder()
              .with(ApplyCardAndLoanWebBrowserActivity.this)
              .permission(Manifest.permission.CAMERA)
              .callback(new PermissionCallback() {
                @Override
                public void onGranted(@NonNull String[] deniedPermissions) {
                  startFileChooser(filePathCallback, fileChooserParams);
                }
                @Override
                public void onDenied(@NonNull String[] deniedPermissions) {
                  filePathCallback.onReceiveValue(null);
                }
              })
              .build());
      return true;
    }

    public final void startFileChooser(final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
      // Only the first accepted type is checked. A type starting with video opens a video capture
      // chooser; any other type goes to the image chooser, which asks for the camera permission
      // again.
      if (fileChooserParams.getAcceptTypes()[0].startsWith("video")) {
        ApplyCardAndLoanWebBrowserActivity.this.filePathCallback = filePathCallback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String path = StoragePaths.MEDIA_DIR;
        String fileName = Md5Digest.encode(String.valueOf(System.currentTimeMillis()));
        File file = new File(path + fileName + ".mp4");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
            FileUriProvider.getUri(ApplyCardAndLoanWebBrowserActivity.this.context, file));
        // Shares cameraImageUri with the image path, so a request-1 result without data returns
        // this video file.
        cameraImageUri = Uri.fromFile(file);
        intent = Intent.createChooser(intent, "选择打开方式");
        ApplyCardAndLoanWebBrowserActivity.this.startActivityForResult(intent, 1);
      } else {
        launchFileChooser(filePathCallback);
      }
    }
  }

  public final void notifyCheckFunction(String checkFunctionName) {
    // Stores the name, then asks the page to evaluate "typeof" on it and report to
    // CheckFunctionJsInterface.onLoaded. For example, onClickReturnBtn gives the string "function"
    // when the page defines it. An empty name does nothing.
    if (StringUtil.isNotEmpty(checkFunctionName)) {
      this.checkFunctionName = checkFunctionName;
      String textVal = "typeof " + checkFunctionName;
      JsInvoker.callWithArgument(webView, "CheckFunctionJsInterface.onLoaded", textVal);
    }
  }

  /**
   * Receives the typeof result from the page and either calls the page's handler or falls back to
   * native back or close.
   */
  public class CheckFunctionJsInterface {
    private static final String INTERFACE_NAME = "CheckFunctionJsInterface";
    private static final String FUNCTION_NAME_RETURN = "onClickReturnBtn";
    private static final String FUNCTION_NAME_CLOSE = "onClickCloseBtn";

    @JavascriptInterface
    public void onLoaded(final String result) {
      final boolean defined = "function".equals(result);
      AppLog.debug("ApplyCardAndLoanWebBrowserActivity", "CheckFunction define result>>>" + defined);
      if (StringUtil.isNotEmpty(checkFunctionName)) {
        AppLog.debug("ApplyCardAndLoanWebBrowserActivity",
            "Current Check js function: " + checkFunctionName);
        webView.post(() -> {
          switch (checkFunctionName) {
            case FUNCTION_NAME_RETURN:
              if (defined) {
                JsInvoker.call(webView, FUNCTION_NAME_RETURN);
              } else {
                ApplyCardAndLoanWebBrowserActivity.this.onBackPressed();
              }
              break;
            case FUNCTION_NAME_CLOSE:
              if (defined) {
                JsInvoker.call(webView, FUNCTION_NAME_CLOSE);
              } else {
                closeActivity(ApplyCardAndLoanWebBrowserActivity.this);
              }
              break;
          }
        });
      }
    }
  }

  /**
   * Exposed as "hzins" only for trusted start URLs; runs Alipay payments requested by the page.
   */
  public class HzinsJsInterface {
    @JavascriptInterface
    public void aliPay(final String params) {
      // PayTask.pay blocks, so it runs off the main thread, and results go back through
      // runOnUiThread.
      BackgroundExecutor.execute(() -> {
        try {
          JSONObject jsonObject = new JSONObject(params);

          // A malformed JSON string or a missing data field throws JSONException, which is only
          // logged.
          String data = jsonObject.getString("data");
          // 提交给 支付宝 的信息
          String result = new PayTask(activity).pay(data, true);
          // 支付宝返回的信息
          AlipayResultParser aliPayResultParser = new AlipayResultParser(result);
          // Statuses 4000 and 6001 only show toasts; any other status is passed to the page as a
          // number literal, for example payState(1234).
          String resultStatus = aliPayResultParser.getResultStatus();

          if (activity != null) {
            activity.runOnUiThread(() -> {
              if ("4000".equals(resultStatus)) {
                ToastUtil.show("支付未成功,请确保安装了最新版支付宝APP");
              } else if ("6001".equals(resultStatus)) {
                ToastUtil.show("支付取消");
              } else {
                String url = String.format("javascript:payState(%s)", resultStatus);
                webView.loadUrl(url);
              }
            });
          }
        } catch (JSONException e) {
          AppLog.error(
              "其他", "MyMoneySms", "ApplyCardAndLoanWebBrowserActivity", e);
        }
      });
    }
  }

  @Keep
  public class ApplyCardJsInterface {
    /**
     * Exposed under this name only for trusted start URLs.
     */
    public static final String INTERFACE_NAME = "_fenritraJs";

    @JavascriptInterface
    public void onLoaded(String key, String url, String product, String appCode, int version) {
      if (StringUtil.isEqual(key, "undefined")) {
        JsInterfaceRegistrar.inject(webView, url, DeviceInfoProvider.getDeviceInfo(), version);
        if (LoanUrlChecker.isLoanUrl(url)) {
          LoanJsDataCollector.getInstance().collect(product, appCode, url, version);
        }
      } else {
        AppLog.log("ApplyCardAndLoanWebBrowserActivity", "loanjs", "注入成功，无需重试了");
      }
    }
  }
}
