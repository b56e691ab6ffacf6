/*
 * Runs the app's launch screen: it gates startup on privacy consent, starts SDKs and background
 * work, decides where the user goes (a deep link, a push target, a channel page or the home page),
 * and may show a splash ad before leaving. onStart runs the flow once, through either the privacy
 * dialog or initSdkAndStart, then startMainFlow and routeFromIntent. The routing result reaches
 * onRouteResult, which either finishes or waits for the ad broadcast. checkAndNavigate then delays
 * autoNavigate until 3000 ms after startMainFlow began. The flags needAutoJump, needSkipAd and
 * loadSplashTimeout let the timers, the broadcast and the ad callbacks agree on who navigates.
 */
package com.beltezo.sms.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.android.hms.agent.HMSAgent;
import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.push.PushClientManager;
import com.beltezo.sms.ui.navigate.HwPushMessageActivity;
import com.cymevik.aRepayment.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AdTracker;
import unnamed.AnalyticsTracker;
import unnamed.AppContext;
import unnamed.AppLog;
import unnamed.AppServiceFacade;
import unnamed.BackgroundExecutor;
import unnamed.BroadcastUtil;
import unnamed.ChannelUtil;
import unnamed.ClipboardLinkManager;
import unnamed.ContentPreloader;
import unnamed.CrashReporter;
import unnamed.DateUtil;
import unnamed.DeepLinkResolver;
import unnamed.DeviceInfo;
import unnamed.DialogUtil;
import unnamed.FirstLaunchState;
import unnamed.InstallState;
import unnamed.IntentNavigator;
import unnamed.LaunchHooks;
import unnamed.LocalDataLoader;
import unnamed.NetworkUtil;
import unnamed.NotificationUtil;
import unnamed.PermissionManager;
import unnamed.PrivacyDialogHelper;
import unnamed.PrivacyPolicy;
import unnamed.RedirectResolver;
import unnamed.RemoteConfig;
import unnamed.RomUtil;
import unnamed.RouterUtil;
import unnamed.SdkConfig;
import unnamed.SdkInitializer;
import unnamed.SimpleCountDownTimer;
import unnamed.SimpleNavCallback;
import unnamed.SimpleObserver;
import unnamed.SplashAdManager;
import unnamed.SplashAdRecord;
import unnamed.StartupServiceManager;
import unnamed.StartupTaskManager;
import unnamed.StringUtil;
import unnamed.TimeProvider;
import unnamed.UrlRouter;
import unnamed.UserSession;
import unnamed.au0;
import unnamed.c73;
import unnamed.eu0;
import unnamed.g90;
import unnamed.hl2;
import unnamed.uf3;
import unnamed.ve0;
import unnamed.wr0;
import unnamed.yk2;

/**
 * 闪屏页
 */
@Route(path = "/app/splashActivity")
public class SplashActivity extends HwPushMessageActivity implements View.OnClickListener {

    /**
     * Gates startMainAndFinish: it is cleared while waiting for an ad or after a router navigation
     * starts, and set again when the ad flow ends.
     */
    public boolean needAutoJump = true;
    public ImageView adImageView;
    public TextView skipTextView;
    /**
     * Set in onStart; it is the baseline both for the ad's remaining display time and for the
     * home_splash timing event.
     */
    public long startTime;
    /**
     * Taken when the instance is built, before onCreate, so trackAppOpen measures the whole
     * launch.
     */
    public final long createTime = System.currentTimeMillis();
    /**
     * Set only when a link comes from the clipboard, so the router callback knows to clear the
     * clipboard message.
     */
    public boolean hasDeepLink = false;
    public CountDownTimer splashLoadTimer;
    public CountDownTimer adCountDownTimer;
    public CountDownTimer homeConfigTimer;
    /**
     * Label for trackAppOpen; the route callable overwrites it, and a routing error resets it to
     * this default.
     */
    public String source = "手机桌面";
    /**
     * Assigned by the observers' a callbacks and read by the route callable to stop early once
     * disposed.
     */
    public ve0 disposable;
    /**
     * The defaults on this and the next two fields are overwritten by loadSplashAdConfig when
     * remote config holds all three keys.
     */
    public long visAdTimeoutMillis = 3000;
    public long splashIntervalMillis = 10000;
    public long countDownMillis = 5 * 1000;
    /**
     * Set when the privacy dialog is needed, when the intent carries data, or when the last ad was
     * shown within splashIntervalMillis.
     */
    public boolean needSkipAd = false;
    /**
     * Baseline for the 3000 ms home-config window in checkAndNavigate.
     */
    public long loadHomeStartTime = 0;
    /**
     * Once the ad wait timer fires, a late ad broadcast is ignored, so navigation cannot start
     * twice.
     */
    public boolean loadSplashTimeout = false;
    /**
     * onStart runs on every return to the foreground; this guard keeps the startup flow to once
     * per instance.
     */
    private boolean startFlowLaunched = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // When an existing task is only brought to the front, the splash finishes at once so
        // startup is not repeated over live pages.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            AppLog.debug("Splash Finish", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }
        setFullScreenEnabled(true);
        //通知关闭其他页面
        BroadcastUtil.send("com.beltezo.sms.closeAllActivity");
        // Runs before setContentView; it must come before the layout is inflated.
        beforeSetContentView();
        setContentView(R.layout.flashing_screen_activity);
        // Views must be bound before any ad callback or timer touches adImageView or skipTextView.
        bindViews();
        initHms();
    }

    public final void bindViews() {
        adImageView = (ImageView) findView(R.id.flashingBgIv);
        skipTextView = (TextView) findView(R.id.splashSkipTv);
    }

    @Override
    public void onStart() {
        if (startFlowLaunched) {
            super.onStart();
            return;
        }
        startFlowLaunched = true;
        startTime = System.currentTimeMillis();
        // When consent is still needed, no ad is shown on this launch, and startup waits for the
        // dialog.
        boolean needPrivacyConfirm = PrivacyPolicy.needConfirm();
        if (needPrivacyConfirm) {
            needSkipAd = true;
            //弹出隐私政策对话框
            checkPrivacyPolicy();
        } else {
            //初始化SDK
            initSdkAndStart();
        }
        // Both branches reach the superclass call; the guarded early return calls it too.
        super.onStart();
    }

    /**
     * 显示隐私政策对话框
     */
    public final void checkPrivacyPolicy() {
        // The positive handler records agreement in both stores before startup continues. The
        // negative handler opens a reminder that either reopens this dialog or finishes, so
        // nothing starts without consent.
        PrivacyDialogHelper.show(SplashActivity.this, (dialog, which) -> {
            //确定
            AppContext.setPrivacyAgreed(true);
            PrivacyPolicy.markConfirmed();
            initSdkAndStart();
        }, (dialog, which) -> {
            showPrivacyDialog(dialog, which);
        });
    }

    /**
     * 未同意隐私政策时的提示
     */
    private void showPrivacyDialog(DialogInterface dialog, int which) {
        // The "view policy" button reopens the policy dialog, so the user loops until they agree
        // or close the app.
        DialogUtil.showConfirmDialog(context, "提示", "您需要同意隐私政策协议，才能继续使用本应用", "查看协议", (dialog1, which1) -> {
            //查看协议
            checkPrivacyPolicy();
        }, "关闭应用", (dialog1, which1) -> {
            //关闭应用
            finish();
        }, false);
    }

    /**
     * 初始化SDK并启动
     */
    public final void initSdkAndStart() {
        // A failed SDK init is logged only; startMainFlow still runs, so startup is not blocked.
        try {
            SdkConfig config = new SdkConfig(AppContext.getApplication(), AppServiceFacade.getAppConfig().getApplicationId());
            new SdkInitializer(AppContext.getApplication(), config).init();
        } catch (Exception e) {
            AppLog.error("闪屏", "MyMoneySms", "SplashActivity", e);
        }
        startMainFlow();
    }

    /**
     * 启动首页
     */
    public final void startMainFlow() {
        // Recorded first, so the 3000 ms window in checkAndNavigate counts from the start of this
        // flow.
        loadHomeStartTime = System.currentTimeMillis();
        //同步首次启动标记
        syncActiveFlag();
        //加载广告配置
        loadSplashAdConfig();
        if (!needSkipAd) {
            //距上次展示广告未超过间隔时间则跳过广告
            needSkipAd = System.currentTimeMillis() - SplashAdRecord.getLastShowTime() < splashIntervalMillis;
        }
        ContentPreloader.INSTANCE.preload();
        //上报是否打开定位权限
        if (PermissionManager.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            AnalyticsTracker.trackEvent("Authorization_location_on");
        } else {
            AnalyticsTracker.trackEvent("Authorization_location_off");
        }
        StartupServiceManager.Companion.getInstance().start();
        LaunchHooks.onLaunch();
        startOAuthService();
        // Routing starts only after services and the OAuth start are kicked off.
        routeFromIntent(getIntent());
        AnalyticsTracker.trackAction("Splash_launch");
        //推送消息是否打开，打开\关闭
        trackPushStatus();
    }

    /**
     * 启动认证服务
     */
    public final void startOAuthService() {
        try {
            AppServiceFacade.getOAuthService().ssjOAuthTokenServiceStart(context);
        } catch (Exception e) {
            AppLog.error("其他", "MyMoneySms", "SplashActivity", e);
        }
        // The heavy initialisation runs off the main thread; see runBackgroundInit.
        BackgroundExecutor.execute(() -> runBackgroundInit());
    }

    /**
     * 根据 Intent 的数据决定路由方式
     *
     * @param intent
     */
    public final void routeFromIntent(Intent intent) {
        AppLog.debug("SplashActivity", "startRouter");
        try {
            // An intent with data skips the ad and goes straight to router navigation; with no
            // data, resolution runs in the background.
            if (intent != null && intent.getData() != null) {
                needSkipAd = true;
                navigateByRouter(intent, intent.getData());
                trackLaunchSource("deepLink", intent.getData().toString());
            } else {
                //后台解析跳转，2 秒超时后按默认结果处理
                routeWithTimeout(intent);
            }
        } catch (Exception e) {
            AppLog.error("闪屏", "MyMoneySms", "SplashActivity", e);
            // Any exception during direct routing falls back to background resolution, so the
            // screen still moves on.
            routeWithTimeout(intent);
        }
    }

    public final Callable<Integer> createRouteCallable(Intent intent) {
        // Returns 2 when a deep link was handled, 1 for a push, and 0 otherwise. The deep link is
        // tried first, and an exception leaves 0. The source label is updated to match.
        return () -> {
            if (disposable.isDisposed()) {
                return 0;
            }
            int routerResult = 0;
            try {
                if (handleDeepLinkIntent(intent)) {
                    routerResult = 2;
                    source = "直达链接_深度链接";
                } else if (handlePushIntent(intent, false)) {
                    routerResult = 1;
                    source = "远程推送";
                }
            } catch (Exception e) {
                AppLog.error("其他", "MyMoneySms", "SplashActivity", e);
            }
            return routerResult;
        };
    }

    public final boolean handleDeepLinkIntent(Intent intent) {
        boolean handled = false;
        if (intent != null) {
            try {
                Uri data = intent.getData();
                //检查是否需要重定向
                if (data != null && "k.app.example".equalsIgnoreCase(data.getHost())) {
                    AppLog.debug("SplashActivity", "From DeepLink, check redirect url: " + data.toString());
                    String redirectUrl = RedirectResolver.INSTANCE.resolve(data.toString());
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        AppLog.debug("SplashActivity", "RedirectUrl: " + redirectUrl);
                        intent.setData(Uri.parse(redirectUrl));
                    }
                }
                // A null target means the link was not handled, so the caller tries the push path
                // next.
                Intent targetIntent = DeepLinkResolver.resolve(context, intent.getData());
                if (targetIntent != null) {
                    handled = true;
                    IntentNavigator.startActivity(context, targetIntent);
                }
            } catch (Exception e) {
                AppLog.error("其他", "MyMoneySms", "SplashActivity", e);
            }
        }
        return handled;
    }

    /**
     * 根据路由结果做相应的处理
     *
     * @param result 0: 未处理，加载广告或进入首页；1: 已处理远程推送；2: 已处理深度链接
     */
    public final void onRouteResult(int result) {
        trackAppOpen(source);
        switch (result) {
            // default falls through to case 0, so any unexpected value is treated as not handled.
            default:
            case 0:
                // With network and no skip, auto navigation is held off for up to
                // visAdTimeoutMillis while the ad broadcast is awaited. If the timer fires first,
                // it marks the timeout and navigates.
                if (NetworkUtil.isNetworkAvailable() && !needSkipAd) {
                    //禁止自动跳转到主页
                    needAutoJump = false;
                    AppLog.debug("SplashActivity", "Timer for load visAd: " + visAdTimeoutMillis);
                    splashLoadTimer = new SimpleCountDownTimer(visAdTimeoutMillis) {
                        @Override
                        public void onFinish() {
                            loadSplashTimeout = true;
                            AppLog.debug("SplashActivity", "mLoadSplashTimer onFinish");
                            needAutoJump = true;
                            checkAndNavigate(false);
                        }
                    }.start();
                } else {
                    checkAndNavigate(false);
                }
                break;
            case 1:
            // Both handled cases have already started their target activity, so the splash only
            // finishes.
            case 2:
                AppLog.debug("Splash Finish", "dealRedirectedResult");
                finish();
                break;
        }
    }

    public final void routeWithTimeout(Intent intent) {
        // Resolution runs in the background with a 2000 ms argument. On error the disposable is
        // released, source is reset, and the result is handled as 0, leading to the ad or home
        // page.
        BackgroundExecutor.fromCallable(createRouteCallable(intent)).T(2000, TimeUnit.MILLISECONDS).b(new SimpleObserver<Integer>() {

            @Override
            public void a(ve0 disposable) {
                SplashActivity.this.disposable = disposable;
            }

            @Override
            public void c(Integer integer) {
                onRouteResult(integer);
            }

            @Override
            public void onError(Throwable th) {
                BackgroundExecutor.dispose(disposable);
                AppLog.debug("其他", Log.getStackTraceString(th));
                source = "手机桌面";
                onRouteResult(0);
            }
        });

    }

    public final void navigateByRouter(Intent intent, Uri uri) {
        AppLog.debug("SplashActivity", "Start try router by ARouter: " + uri.toString());
        // Routable URIs turn off auto jump and open through ARouter with NEW_TASK and CLEAR_TOP.
        // The callback clears a clipboard-sourced link and finishes the splash.
        if (RouterUtil.canRoute(uri)) {
            needAutoJump = false;
            ARouter.getInstance().build(appendAppPasswordCheck(uri))
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context, new SimpleNavCallback(context) {
                        @Override
                        public void onNavigated() {
                            super.onNavigated();
                            if (hasDeepLink) {
                                AppLog.debug("SplashActivity", "From deep link navigate: need clearClipboardMessage");
                                ClipboardLinkManager.Companion.getInstance().clearClipboardMessage(SplashActivity.this.context);
                            }
                            AppLog.debug("SplashActivity", "直达链接_深度链接");
                            SplashActivity.this.finish();
                        }
                    });
            trackAppOpen("直达链接_深度链接");
        } else {
            // Unroutable URIs fall back to background resolution. This chain has no 2000 ms
            // argument and no onError override.
            BackgroundExecutor.fromCallable(createRouteCallable(intent)).b(new SimpleObserver<Integer>() {

                @Override
                public void a(ve0 disposable) {
                    SplashActivity.this.disposable = disposable;
                }

                @Override
                public void c(Integer result) {
                    onRouteResult(result);
                }
            });
        }
    }


    private uf3 handleDeepLinkUri(Intent intent, Uri uri) {
        //剪贴板中有深度链接时标记并跳转
        if (uri != null && uri != Uri.EMPTY) {
            hasDeepLink = true;
            navigateByRouter(intent, uri);
            trackLaunchSource("deepLink", uri.toString());
        }
        return uf3.a;
    }

    public final void listenClipboardDeepLink(Intent intent) {
        //检测剪贴板内容
        ClipboardLinkManager.Companion.getInstance().checkDeepLink(this, uri -> handleDeepLinkUri(intent, uri));
    }

    public final void autoNavigate() {
        // Timers can call this after the activity is gone, so it returns early then.
        if (activity.isDestroyed()) {
            AppLog.debug("SplashActivity", "Activity isDestroyed");
            return;
        }
        AppLog.debug("SplashActivity", "autoNavigate, isNeedAutoJump: " + needAutoJump);
        //跳转到首页
        wr0 mainNavigate = () -> startMainAndFinish();
        //检测剪贴板内容
        listenClipboardDeepLink(getIntent());
        //首次启动时按渠道直达办卡或贷款页，否则进入首页
        if (FirstLaunchState.isFirstLaunch()) {
            if (ChannelUtil.isApplyCardChannel()) {
                trackAppOpen("直达链接_办卡营销包直达");
                Uri.Builder builder = RouterUtil.newUriBuilder().path("/app/applycard");
                navigateByRouter(getIntent(), builder.build());
                trackLaunchSource("channelDefault", builder.build().toString());
            } else if (ChannelUtil.isApplyLoanChannel()) {
                trackAppOpen("直达链接_贷款营销包直达");
                Uri.Builder builder = RouterUtil.newUriBuilder().path("/app/applyloan");
                navigateByRouter(getIntent(), builder.build());
                trackLaunchSource("channelDefault", builder.build().toString());
            } else {
                trackLaunchSource("defaultGuide", "MainPageActivity");
                mainNavigate.invoke();
            }
        } else {
            //非首次启动直接跳转首页
            mainNavigate.invoke();
        }
    }

    private Void startMainAndFinish() {
        // Does nothing while another path owns navigation. The launching intent's extras are
        // copied, so the home page receives them.
        if (needAutoJump) {
            AppLog.debug("SplashActivity", "isDisableFlashScreenInTest");
            Intent mainIntent = getHomeIntent();
            mainIntent.putExtras(getIntent());
            IntentNavigator.startActivity(context, mainIntent);
            overridePendingTransition(0, android.R.anim.fade_out);
            finish();
        }
        return null;
    }

    @Override
    public String[] getBroadcastActions() {
        // Subscribes to the ad-update broadcast that loadSplashAdConfig's ad load answers.
        return new String[]{"com.beltezo.sms.splashVisBgAdUpdate"};
    }

    @Override
    public void onReceiveBroadcast(String action, @Nullable Bundle bundle) {
        if ("com.beltezo.sms.splashVisBgAdUpdate".equalsIgnoreCase(action)) {
            // A missing bundle counts as a failed load.
            boolean loadSuccess = false;
            if (bundle != null) {
                loadSuccess = bundle.getBoolean("isSucceed", false);
            }
            AppLog.debug("SplashActivity", "SPLASH_VIS_BG_AD_UPDATE loadSuccess: "
                    + loadSuccess
                    + ",isNeedSkipAd: "
                    + needSkipAd
                    + ",mLoadSplashTimeout: "
                    + loadSplashTimeout);
            // Once the ad is skipped or the wait has timed out, the result is dropped, because
            // navigation is already under way.
            if (needSkipAd || loadSplashTimeout) {
                //需要跳过广告或已触发超时，停止处理结果回调
                return;
            }
            // Cancelling the timer stops it from also calling checkAndNavigate.
            if (splashLoadTimer != null) {
                splashLoadTimer.cancel();
            }
            if (loadSuccess) {
                showAdImage();
            } else {
                finishFlashing();
            }
        }
    }

    public final void finishFlashing() {
        // Skip, countdown end, load failure and a missing config all end here. Each call cancels
        // any earlier homeConfigTimer through checkAndNavigate.
        needAutoJump = true;
        AppLog.debug("SplashActivity", "finishFlashingScreen");
        AnalyticsTracker.timingEvent("home_splash")
                .setNetworkType(DeviceInfo.getNetworkType())
                .setDuration(System.currentTimeMillis() - startTime)
                .setCarrier(
                        DeviceInfo.getCarrier())
                .send();
        checkAndNavigate(false);
    }

    /**
     * 显示广告内容
     */
    public final void showAdImage() {
        // The skip text is hidden and the old click handler removed until an image actually loads.
        skipTextView.setVisibility(View.GONE);
        adImageView.setOnClickListener(null);
        VisDataConfig visDataConfig = SplashAdManager.INSTANCE.getAdConfig();
        // With no ad config, the flow moves straight to navigation.
        if (visDataConfig == null) {
            AppLog.debug("SplashActivity", "mainPageBgInfo is null");
            finishFlashing();
            return;
        }
        skipTextView.setOnClickListener(v -> onSkipAdClick(visDataConfig, v));
        // No image load is started for an activity that is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        ((yk2) ((yk2) au0.v(activity)
                .p(visDataConfig.getPicUrl())
                .c())
                .A0(new hl2<Drawable>() {
                    /**
                     * 加载失败
                     */
                    @Override
                    public boolean b(eu0 e, Object model, c73<Drawable> target, boolean isFirstResource) {
                        AppLog.debug("SplashActivity", "onLoadFailed");
                        finishFlashing();
                        return false;
                    }

                    /**
                     * 加载成功
                     */
                    @Override
                    public boolean a(Drawable resource, Object model, c73<Drawable> target, g90 dataSource, boolean isFirstResource) {
                        long currentTime = System.currentTimeMillis();
                        // Recorded as soon as an image loads, so the next launch's interval check
                        // counts from here.
                        SplashAdRecord.setLastShowTime(currentTime);
                        // 广告剩余可展示时间
                        long lastCanDisplayMills = visAdTimeoutMillis - (currentTime - startTime);
                        if (lastCanDisplayMills < 0) {
                            AppLog.debug("SplashActivity", "lastCanDisplayMills<0");
                            finishFlashing();
                            return false;
                        }
                        skipTextView.setVisibility(View.VISIBLE);
                        // Ticks every 1000 ms; millisUntilFinished / 1000 truncates, so 4999 shows
                        // 4.
                        adCountDownTimer = new CountDownTimer(countDownMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                skipTextView.setText(String.format("跳过 %s", millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                AppLog.debug("SplashActivity", "mCountDownAdTimer onFinish");
                                finishFlashing();
                                skipTextView.setVisibility(View.GONE);
                            }
                        }.start();
                        return false;
                    }
                })
                .Y(R.drawable.flash_new_bg))
                .y0(adImageView);
        // The impression is reported when the load is requested, not when it succeeds.
        AdTracker.report(visDataConfig.getShowUrl());
        adImageView.setOnClickListener(v -> onAdClick(visDataConfig, v));
    }

    private void onSkipAdClick(VisDataConfig visDataConfig, View v) {
        // Cancelling stops the countdown's onFinish from calling finishFlashing a second time.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        AdTracker.report(visDataConfig.getCloseUrl());
        AppLog.debug("SplashActivity", "skip ad click");
        finishFlashing();
    }

    /**
     * An ad click opens the ad's target, then closes the splash 1000 ms later, skipping home
     * navigation.
     */
    private void onAdClick(VisDataConfig visDataConfig, View v) {
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        AdTracker.report(visDataConfig.getClickUrl());
        UrlRouter.open(activity, visDataConfig.getGotoUrl());
        adImageView.postDelayed(() -> finishActivityIfAlive(), 1000);
    }

    /**
     * 当前Activity仍存活时关闭
     */
    private void finishActivityIfAlive() {
        // Guards against the activity having been finished already by another path.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onNavSuccess() {
    }

    @Override
    public void onNavFail(Context context) {
        // A failed navigation falls back to the normal home flow.
        checkAndNavigate(false);
    }

    /**
     * Synchronized because timers, callbacks and the broadcast can all call this. Every call
     * cancels the pending timer first, so only one wait is active at a time.
     */
    public final synchronized void checkAndNavigate(boolean hasLoadHomeConfig) {
        //取消上一次的计时
        if (homeConfigTimer != null) {
            homeConfigTimer.cancel();
        }
        long currentTimeMillis = System.currentTimeMillis();
        //剩余加载首页配置的时间
        long leftLoadHomeConfigTime = 3000 - (currentTimeMillis - loadHomeStartTime);
        AppLog.debug("SplashActivity", "checkAndNavigate,"
                + " hasLoadHomeConfig: " + hasLoadHomeConfig + ","
                + "leftLoadHomeConfigTime: " + leftLoadHomeConfigTime);
        if (!hasLoadHomeConfig && leftLoadHomeConfigTime > 0) {
            homeConfigTimer = new SimpleCountDownTimer(leftLoadHomeConfigTime) {
                @Override
                public void onFinish() {
                    AppLog.debug("SplashActivity", "mLoadHomeConfigTimer onFinish");
                    checkAndNavigate(false);
                }
            }.start();

        } else {
            autoNavigate();
        }

    }

    /**
     * The duration runs from instance creation. An empty source sends the event without a label,
     * and a null builder sends nothing.
     */
    public final void trackAppOpen(String source) {
        AnalyticsTracker.EventBuilder builder = AnalyticsTracker.event("openFenritra");
        if (builder != null) {
            builder.setDuration(System.currentTimeMillis() - createTime);
            AppLog.debug("SplashActivity", "openapp action from=" + source);
            if (!TextUtils.isEmpty(source)) {
                builder.setLabel(source);
            }
            builder.send();
        }
    }

    /**
     * 初始化 HMS 并检查更新
     */
    public final void initHms() {
        // Only Huawei ROMs connect to HMS; failures are logged and reported so startup continues.
        if (RomUtil.isHuawei()) {
            try {
                HMSAgent.init(this);
                HMSAgent.connect(this, statusCode -> checkHmsUpdate(statusCode));
            } catch (Exception e) {
                AppLog.error("其他", "MyMoneySms", "SplashActivity", e);
                CrashReporter.report(new RuntimeException("HMS 升级出错"));
            }
        }
    }

    private void checkHmsUpdate(int statusCode) {
        // An update check runs only when the connect status is 0.
        if (statusCode == 0) {
            HMSAgent.checkUpdate(activity, code -> {

            });
        }
    }

    @Override
    public void onConfigureViews() {
    }

    @Override
    public void onConfigureData() {
    }

    public final void syncActiveFlag() {
        //同步首次启动标记，并清除已保存的标记
        if (UserSession.isFirstLaunchPending()) {
            FirstLaunchState.setFirstLaunch(true);
            UserSession.setFirstLaunchPending(false);
        } else {
            FirstLaunchState.setFirstLaunch(false);
        }
    }

    /**
     * 执行耗时任务
     */
    private void runBackgroundInit() {
        // Runs on the background executor in this order; active info is sent only with network.
        RemoteConfig.INSTANCE.refresh();
        StartupTaskManager.INSTANCE.runTasks();
        LocalDataLoader.INSTANCE.load();
        recordInstallFinished();
        if (NetworkUtil.isNetworkAvailable()) {
            doSubmitActiveInfo();
        }
    }

    /**
     * 累加启动次数，首次安装完成时上报
     */
    public final void recordInstallFinished() {
        // The launch count goes up on every launch. installFinished is tracked once, and the flag
        // is set even if tracking throws, so it is never retried.
        int origin = UserSession.getLaunchCount();
        UserSession.setLaunchCount(origin + 1);
        if (!InstallState.isInstallReported()) {
            try {
                AnalyticsTracker.trackEvent("installFinished");
            } catch (Exception e) {
                AppLog.error("其他", "MyMoneySms", "SplashActivity", e);
            }
            InstallState.setInstallReported(true);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 埋点时添加 ActivityName 属性
     */
    @Override
    public void addTrackProperties(Map<String, String> properties) {
        properties.put("ActivityName", "SplashActivity");
    }

    public final void doSubmitActiveInfo() {
        PushClientManager.getInstance().asyncSign(false);
        // The active event goes only on first launch; push signing and the daily check run every
        // time.
        if (FirstLaunchState.isFirstLaunch()) {
            AppLog.debug("SplashActivity", "do Submit Active Info");
            AnalyticsTracker.trackEvent("active");
        }
        submitDailyActive();
    }

    /**
     * 每天记录一次日活时间
     */
    public final void submitDailyActive() {
        long lastActivityTime = UserSession.getLastDailyActiveTime();
        long currentTimeMillis = TimeProvider.currentTimeMillis();
        // Only stores the timestamp when 24 h have passed. Example: last at 10:00, now 09:00 the
        // next day, a gap of 23 h, so nothing is stored.
        if (currentTimeMillis - lastActivityTime >= 24 * 60 * 60 * 1000) {
            UserSession.setLastDailyActiveTime(currentTimeMillis);
        } else {
            AppLog.debug("SplashActivity", "cancel doSubmitDailyActiveInfo,sumbit today");
        }

    }

    public final void trackPushStatus() {
        // Push status is reported at most once per calendar day.
        if (!hasUploadedNotificationToday()) {
            if (NotificationUtil.isEnabled(context)) {
                AnalyticsTracker.trackAction("Message_push_open");
            } else {
                AnalyticsTracker.trackAction("Message_push_close");
            }
        }
    }

    public boolean hasUploadedNotificationToday() {
        // Has a side effect: when today's yyyyMMdd string is not stored, it stores it and returns
        // false, so later calls that day return true.
        String today = DateUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        String keyValue = UserSession.getString("uploadNotificationStatus");
        AppLog.debug("SplashActivity", "keyValue = " + keyValue + " strDate = " + today);
        if (StringUtil.isNotEmpty(keyValue) && keyValue.equals(today)) {
            return true;
        } else {
            UserSession.putString("uploadNotificationStatus", today);
        }
        return false;
    }

    public final void trackLaunchSource(String launchType, String launchDetail) {
        // Both launch-source events are sent only on first launch.
        if (FirstLaunchState.isFirstLaunch()) {
            AnalyticsTracker.event("Shouye_launch_SucaiView").setLabel(launchType).send();
            AnalyticsTracker.event("Shouye_launch_Address").setLabel(launchDetail).send();
        }
    }

    public static Uri appendAppPasswordCheck(Uri target) {
        List<?> activityList = ActivityStack.getActivities();
        //小于两个则打开主页判断是否需要跳转输入密码页面
        if (activityList.size() < 2) {
            Uri.Builder builder = target.buildUpon();
            builder.appendQueryParameter("_isNeedCheckAppPassword",
                    String.valueOf(true));
            target = builder.build();
        }
        return target;
    }

    /**
     * 加载广告配置
     * <p>
     * 获取广告配置的各项时长
     */
    public final void loadSplashAdConfig() {
        //加载广告
        SplashAdManager.INSTANCE.loadAd(this);
        //加载广告配置
        try {
            String remoteAdConfig = RemoteConfig.INSTANCE.getString("load_splash_ad_config");
            // A null string keeps the defaults. A missing key throws partway through, leaving
            // earlier fields updated and later ones at their defaults.
            if (remoteAdConfig != null) {
                JSONObject remoteAdConfigJson = new JSONObject(remoteAdConfig);
                visAdTimeoutMillis = remoteAdConfigJson.getLong("loadVisAdTimeOutMills");
                splashIntervalMillis = remoteAdConfigJson.getLong("loadSplashIntervalMills");
                countDownMillis = remoteAdConfigJson.getLong("loadSplashCountDownMills");
            }
        } catch (JSONException e) {
            AppLog.error("闪屏", "MyMoneySms", "SplashActivity", e);
        }
    }
}
