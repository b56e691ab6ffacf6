/*
 * Runs the launch screen: it waits for the privacy agreement, starts the SDKs, routes the
 * launching intent (deep link, direct link, push, clipboard link or channel default), may show a
 * splash ad with a skip countdown, and finally opens home. Control goes from onStart through
 * initAppAndStart and initAfterLaunch to startRouter, then through onRouteResult, the ad event in
 * onEvent, or finishFlashingScreen, into checkAndNavigate and autoNavigate. The timers, ad
 * callbacks and router callbacks coordinate through the shared flags isNeedAutoJump, isNeedSkipAd
 * and mLoadSplashTimeout. checkAndNavigate holds home back until 3000 ms after initAfterLaunch
 * began. onDestroy cancels every timer and the route subscription.
 */
package com.cymevik.aRepayment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.hms.agent.HMSAgent;
import com.cymevik.aRepayment.R;
import com.cymevik.aRepayment.core.model.VisDataConfig;
import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.ui.navigate.HwPushMessageActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import unnamed.ActivityStack;
import unnamed.AdMonitorReporter;
import unnamed.AdTimestamps;
import unnamed.AgreementDialogHelper;
import unnamed.BmsConfigHolder;
import unnamed.AppContext;
import unnamed.AppInitializer;
import unnamed.UserSession;
import unnamed.AppState;
import unnamed.AppUploadHelper;
import unnamed.AppUtils;
import unnamed.AppVersion;
import unnamed.BooleanFlags;
import unnamed.ClipboardRouterBridge;
import unnamed.CompatRouter;
import unnamed.ConfigCache;
import unnamed.DateUtils2;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoUploader;
import unnamed.DialogHelper;
import io.reactivex.disposables.Disposable;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.EventTracker;
import unnamed.InstallTracker;
import unnamed.NavigationCallback;
import unnamed.NavigationLauncher;
import unnamed.NotificationHelper;
import unnamed.Observable;
import unnamed.PermissionUtil;
import unnamed.PrivacyDialog;
import unnamed.PrivacyInitializer;
import unnamed.PrivacyManager;
import unnamed.Producer;
import unnamed.ProviderRouter;
import unnamed.RedirectResolver;
import unnamed.ResourceService;
import unnamed.RouterUtils;
import unnamed.SafeCountDownTimer;
import unnamed.SdkConfig;
import unnamed.SimpleObserver;
import unnamed.StringUtils;
import unnamed.TLogger;
import unnamed.UrlRouteManager;
import unnamed.VisAdV2Service;

@Route(path = "/app/splashActivity")
public class SplashActivity extends HwPushMessageActivity implements View.OnClickListener {

	public ImageView adImageView;
	public TextView skipButton;
	/**
	 * Gates the home jump in navigateIfAutoJump. It is cleared while an ad load is pending or an
	 * ARouter navigation is in flight, and set again by the load timeout, by finishFlashingScreen
	 * and by onLost.
	 */
	public boolean isNeedAutoJump = true;
	public CountDownTimer skipCountDownTimer;
	public CountDownTimer mLoadHomeConfigTimer;
	public CountDownTimer mLoadSplashTimer;
	/**
	 * Set only on the first onStart; the ad's remaining display time and the home_splash duration
	 * are measured from it.
	 */
	public long startTime;
	/**
	 * Set at construction, so openFenritra durations include time before onStart. Ad timing uses
	 * startTime instead.
	 */
	public final long startActivityTimeStamp = System.currentTimeMillis();
	/**
	 * Holds the latest route subscription; the route callable reads it and returns 0 without
	 * routing once it has been disposed (for example by the 2000 ms timeout).
	 */
	public Disposable disposable;
	/**
	 * Set once a clipboard URI starts a navigation, so that onArrival clears the clipboard.
	 */
	public boolean deepLink = false;
	/**
	 * Launch-source label sent by onRouteResult; the route callable overwrites it and a route
	 * error resets it to this default.
	 */
	public String source = "手机桌面";
	/**
	 * These three defaults are replaced by loadSplashConfig when the cached config is present:
	 * 3000 ms to wait for the ad, at least 10000 ms between two shown ads, and a 5000 ms skip
	 * countdown.
	 */
	public long loadVisAdTimeOutMills = 3000;
	public long loadSplashIntervalMills = 1000 * 10;
	public long loadSplashCountDownMills = 1000 * 5;
	public boolean isNeedSkipAd = false;
	/**
	 * Baseline for the 3000 ms minimum in checkAndNavigate; it stays 0 until initAfterLaunch runs.
	 */
	public long mLoadHomeConfigStartTime = 0;
	/**
	 * Set when the ad-load timer fires, so that a later ad update in onEvent is ignored instead of
	 * showing an ad after home is already on its way.
	 */
	public boolean mLoadSplashTimeout = false;
	/**
	 * Makes the init flow run once per instance; later onStart calls, such as a return from the
	 * background, only reach super.
	 */
	private boolean initStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Lets the splash layout extend under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int flags = getIntent().getFlags();
        // A launcher tap that only brings an existing task to the front finishes the splash at
        // once, so the running task is shown instead of a second launch flow.
        if((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            TLogger.debug("Splash Finish", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }
		setStatusBarMode(true);
        EventBus.sendEvent("com.cymevik.aRepayment.closeAllActivity");
		setFullscreen();
		setContentView(R.layout.activity_splash);
		bindViews();

		// HMS setup runs here in onCreate, before and independent of the privacy agreement.
		initHms();
    }

    @Override
    public void onStart() {
		if (initStarted) {
			super.onStart();
			return;
		}
		initStarted = true;
		startTime = System.currentTimeMillis();
		if(!PrivacyManager.isPrivacyAgreed()){
			// Until the policy is agreed, the ad is always skipped and the agreement dialog is
			// shown. Initialization then waits for onPrivacyAgreed.
			isNeedSkipAd = true;
			showPrivacyAgreementDialog();
		}else{
			initAppAndStart();
		}

        super.onStart();
    }



	/**
	 * Cancels the countdown first so its onFinish cannot call finishFlashingScreen a second time,
	 * reports the close URLs, then continues to home.
	 */
	private void onSkipAdClick(final VisDataConfig config, final View view) {
		if(skipCountDownTimer != null){
			skipCountDownTimer.cancel();
		}
		AdMonitorReporter.reportList(config.getCloseUrls());
		TLogger.debug(TAG, "skip ad click");
		finishFlashingScreen();
	}

	/**
	 * Cancels the countdown, reports the click URLs and routes to the ad target, then finishes the
	 * splash after 1000 ms; this path never calls checkAndNavigate, so home is not launched from
	 * here.
	 */
	private void onAdClick(final VisDataConfig config, final View view) {
		if (skipCountDownTimer != null) {
			skipCountDownTimer.cancel();
		}
		AdMonitorReporter.reportList(config.getClickUrls());

		RouterUtils.routeUrl(self, config.getGotoUrl());
		adImageView.postDelayed(new Runnable() {
			public void run() {
				closeActivity2();
			}
		}, 1000L);
	}

	/**
	 * Finishes only when self is still present and not already finishing, so the delayed call does
	 * nothing if the screen has already gone.
	 */
	private void closeActivity2() {
		Activity tempActivity = self;
		if ((tempActivity != null) && (!tempActivity.isFinishing()))
			self.finish();
	}


	/**
	 * Agreeing goes to onPrivacyAgreed; refusing opens a second dialog whose first button reopens
	 * this one, so the user loops until they agree or close the app.
	 */
	public final void showPrivacyAgreementDialog() {
		PrivacyDialog.show(this, (dialog, which) -> onPrivacyAgreed(dialog, which), (dialog, which) -> showPrivacyRefuseDialog(dialog, which));
	}

	/**
	 * Stores the agreement in both AppContext and PrivacyManager before initialization, so a later
	 * launch takes the agreed branch in onStart.
	 */
	private void onPrivacyAgreed(DialogInterface dialog, int which) {
		AppContext.setPrivacyAgreed(true);
		PrivacyManager.agreePrivacy();
		initAppAndStart();
	}

	private void showPrivacyRefuseDialog(DialogInterface dialog, int which) {
		DialogHelper.showDialog(
				activityContext,
				"提示",
				"您需要同意隐私政策协议，才能继续使用财牛还款备忘录",
				"查看协议",
				(subDialog, subWhich) -> onViewPrivacyPolicy(subDialog, subWhich),
				"关闭应用",
				(subDialog, subWhich) -> onRefuseExit(subDialog, subWhich),
				false);
	}

	private void onViewPrivacyPolicy(DialogInterface dialog, int which) {
		showPrivacyAgreementDialog();
	}

	private void onRefuseExit(DialogInterface dialog, int which) {
		finish();
	}

	/**
	 * An exception from SDK initialization is only logged; initAfterLaunch runs in every case.
	 */
	public final void initAppAndStart() {
		try {
			SdkConfig config = new SdkConfig(AppContext.getContext(), ProviderRouter.getAppProvider().getApplicationId());
			PrivacyInitializer privacyInitializer = new PrivacyInitializer(AppContext.getContext(), config);
			privacyInitializer.initSdks();
		} catch (Exception e) {
			TLogger.logErrorThrowable("闪屏", "MyMoneySms", TAG, e);
		}
		initAfterLaunch();
	}

	private static final String TAG = "SplashActivity";


	/**
	 * Runs on a background thread started by startOAuthService: it refreshes the config caches,
	 * uploads, initializes, counts the app open, and submits active info only when the network is
	 * available.
	 */
	private void initSdks() {
		ConfigCache.instance.refresh();
		BmsConfigHolder.refresh();
		AppUploadHelper.instance.upload();
		AppInitializer.instance.init();
		recordInstallAndActive();
		if (AppState.isNetworkAvailable()) {
			submitActiveInfo();
		}
	}



	/**
	 * Order matters here: syncFirstLaunchFlag sets the first-run flag read later by autoNavigate
	 * and reportLaunchSource, and loadSplashConfig may change loadSplashIntervalMills before the
	 * interval check uses it.
	 */
	public final void initAfterLaunch(){
		mLoadHomeConfigStartTime = System.currentTimeMillis();
		syncFirstLaunchFlag();
		loadSplashConfig();
		// A skip already chosen (privacy dialog) is kept. Otherwise, with a 10000 ms interval and
		// an ad last shown 4000 ms ago, 4000 < 10000 gives a skip.
		if (!isNeedSkipAd) {
			// Skip the ad when the last one was shown within the configured interval
			isNeedSkipAd = System.currentTimeMillis() - AdTimestamps.getLastShownTime() < loadSplashIntervalMills;
		}
		ResourceService.INSTANCE.loadResourceDataBackground();
		if(PermissionUtil.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
			EventTracker.logEvent("Authorization_location_on");
		} else {
			EventTracker.logEvent("Authorization_location_off");
		}
		AgreementDialogHelper.Companion.getInstance().fetchLegalizationStatus();
		DeviceInfoUploader.uploadDeviceInfoAsync();
		startOAuthService();
		Intent intent = getIntent();
		startRouter(intent);
		EventTracker.trackEvent("Splash_launch");
		reportPushStatus();
	}

	/**
	 * A failure to start the OAuth service is only logged; the background initSdks work starts
	 * either way.
	 */
	public final void startOAuthService(){
		try {
			ProviderRouter.getUserCenterProvider().ssjOAuthTokenServiceStart(activityContext);
		} catch (Exception e) {
			TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
		}
		Observable.runAsync(() -> {
			initSdks();
		});
	}


	/**
	 * An intent that carries a data URI skips the ad and goes to ARouter; every other intent, and
	 * any exception on the URI path, falls back to routeWithFallback.
	 */
	public final void startRouter(Intent intent){
		TLogger.debug(TAG, "startRouter");
		try {
			if(intent != null && intent.getData() != null){
				isNeedSkipAd = true;
				navigateByArouter(intent,intent.getData());
				reportLaunchSource("deepLink", intent.getData().toString());
			} else{
				routeWithFallback(intent);
			}
		} catch (Exception e){
			TLogger.logErrorThrowable("闪屏", "MyMoneySms", TAG, e);
			routeWithFallback(intent);
		}
	}

	/**
	 * Routing gets 2000 ms; on timeout or error the subscription is disposed, the source goes back
	 * to the default label, and the flow goes on as result 0, the normal splash path.
	 */
	public final void routeWithFallback(Intent intent){

		Observable.fromCallable(createRouteCallable(intent)).timeout(2000, TimeUnit.MILLISECONDS)
				.subscribe(new SimpleObserver<Integer>() {
					@Override
					public void onSubscribe(Disposable d) {
						disposable = d;
					}
					@Override
					public void onNext(Integer result) {
						onRouteResult(result);
					}
					@Override
					public void onError(Throwable e) {
						Observable.dispose(disposable);
						TLogger.debug("其他", Log.getStackTraceString(e));
						source = "手机桌面";
						onRouteResult(0);
					}
				});
	}

	// 1: handled as push, 2: handled as direct link, otherwise continue with the splash flow
	public final void onRouteResult(int result) {
		// Each route result is reported with the current source before branching, including
		// results that finish the screen.
		reportOpenFenritra(source);
		if (result == 1 || result == 2) {
			TLogger.debug("Splash Finish", "dealRedirectedResult");
			finish();
			return;
		}
		// With no network or a chosen skip there is no ad to wait for, so home follows once the
		// 3000 ms minimum has passed.
		if ((!AppState.isNetworkAvailable()) || (isNeedSkipAd)) {
			checkAndNavigate(false);
			return;
		}
		// Home waits for the ad: onEvent cancels this timer when the ad update arrives first;
		// otherwise onFinish marks the timeout and re-enables the home jump.
		isNeedAutoJump = false;
		TLogger.debug(TAG, "Timer for load visAd: " + this.loadVisAdTimeOutMills);
		mLoadSplashTimer = new SafeCountDownTimer(this.loadVisAdTimeOutMills) {
			@Override
			public void onFinish() {
				mLoadSplashTimeout = true;
				TLogger.debug(SplashActivity.TAG, "mLoadSplashTimer onFinish");
				isNeedAutoJump = true;
				SplashActivity.this.checkAndNavigate(false);
			}
		};
		mLoadSplashTimer.start();
	}


	/**
	 * Cancels any pending wait timer so that only one is active, then holds home back until 3000
	 * ms after initAfterLaunch began. Called 1200 ms after that start, it waits 1800 ms and calls
	 * itself again, now with about 0 left, and goes to autoNavigate. Passing true skips the wait.
	 */
	public final synchronized void checkAndNavigate(boolean hasLoadHomeConfig) {
		CountDownTimer tempMLoadHomeConfigTimer = mLoadHomeConfigTimer;
		if (tempMLoadHomeConfigTimer != null) {
			tempMLoadHomeConfigTimer.cancel();
		}
		final long ensureTime = 3000L;
		long leftLoadHomeConfigTime = ensureTime - (System.currentTimeMillis() - mLoadHomeConfigStartTime);
		TLogger.debug(TAG, "checkAndNavigate, hasLoadHomeConfig: " + hasLoadHomeConfig + ",leftLoadHomeConfigTime: " + leftLoadHomeConfigTime);
		if (hasLoadHomeConfig || (leftLoadHomeConfigTime <= 0)) {
			autoNavigate();
			return;
		}
		mLoadHomeConfigTimer = new SafeCountDownTimer(leftLoadHomeConfigTime) {
			@Override
			public void onFinish() {
				TLogger.debug(SplashActivity.TAG, "mLoadHomeConfigTimer onFinish");
				SplashActivity.this.checkAndNavigate(false);

			}
		};
		mLoadHomeConfigTimer.start();
	}


	/**
	 * Does nothing on a destroyed activity. On first run, the card and loan channel builds open
	 * their own pages through ARouter instead of home.
	 */
	public final void autoNavigate() {
		if (self.isDestroyed()) {
			TLogger.debug(TAG, "Activity isDestroyed");
			return;
		}
		TLogger.debug(TAG, "autoNavigate, isNeedAutoJump: " + isNeedAutoJump);
		Producer callBack = () -> navigateIfAutoJump();
		// The clipboard lookup is started on every call; a compat URI found there goes through
		// navigateByArouter, which clears isNeedAutoJump.
		registerDeepLinkListener(getIntent());
		if (BooleanFlags.isDefaultFlagSet()) {
			if (AppUtils.isApplyCardChannel()) {
				reportOpenFenritra("直达链接_办卡营销包直达");
				Uri.Builder builder = CompatRouter.newBuilder().path("/app/applycard");
				navigateByArouter(getIntent(), builder.build());
				reportLaunchSource("channelDefault", builder.build().toString());
			} else if (AppUtils.isApplyLoanChannel()) {
				reportOpenFenritra("直达链接_贷款营销包直达");
				Uri.Builder builder = CompatRouter.newBuilder().path("/app/applyloan");
				navigateByArouter(getIntent(), builder.build());
				reportLaunchSource("channelDefault", builder.build().toString());
			} else {
				reportLaunchSource("defaultGuide", "MainPageActivity");
				callBack.invoke();
			}
		} else {
			callBack.invoke();
		}
	}

	// Ask for the app password when the target page is opened without anything beneath it
	public static Uri addAppPasswordParam(Uri uri){
		boolean isNeedCheckAppPassword = false;
		// With fewer than two activities in the stack (for example only the splash), the URI gets
		// _isNeedCheckAppPassword=true; otherwise it is returned unchanged.
		List<Activity> activityList = ActivityStack.getActivities();
		if(activityList.size() < 2){
			isNeedCheckAppPassword = true;
		}
		if(isNeedCheckAppPassword){
			Uri.Builder builder = uri.buildUpon();
			builder.appendQueryParameter("_isNeedCheckAppPassword",String.valueOf(true));
			uri =builder.build();
		}
		return uri;
	}


	/**
	 * Launches home only while isNeedAutoJump is set, copying the launching intent's extras and
	 * fading out; it returns null because Producer expects a value.
	 */
	private Void navigateIfAutoJump() {
		if(isNeedAutoJump){
			TLogger.debug(TAG, "isDisableFlashScreenInTest");
			Intent intent = createHomeIntent();
			intent.putExtras(getIntent());
			NavigationLauncher.launch(activityContext, intent);
			overridePendingTransition(0, android.R.anim.fade_out);
			SplashActivity.this.finish();
		}
		return null;
	}


	public final void registerDeepLinkListener(final Intent intent) {
		ClipboardRouterBridge.Companion.getInstance().fetchClipboardUri(this, uri -> onClipboardUri(intent, uri));
	}

	/**
	 * Ignores a null URI and the Uri.EMPTY instance (compared by reference); returns Unit.INSTANCE
	 * for the callback interface.
	 */
	private Unit onClipboardUri(Intent intent, Uri uri) {
		if (uri != null && uri != Uri.EMPTY) {
			deepLink = true;
			navigateByArouter(intent, uri);
			reportLaunchSource("deepLink", uri.toString());
		}
		return Unit.INSTANCE;
	}

	/**
	 * Runs only where HMS is available; any exception is logged and also reported as a separate
	 * RuntimeException.
	 */
	public final void initHms() {
		if(AppVersion.isHmsAvailable()){
			try {
				HMSAgent.init(this);
				HMSAgent.connect(this, rst -> onHmsConnected(rst));
			} catch (Exception e) {
				TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
				EventLogger.logThrowable(new RuntimeException("HMS 升级出错"));
			}
		}
	}
	/**
	 * A result of 0 means the connection succeeded, and only then is an update check started.
	 */
	private void onHmsConnected(int rst) {
		if (rst != 0) {
			return;
		}
		HMSAgent.checkUpdate(self, rst1 -> onHmsUpdateResult(rst1));
	}

	public static void onHmsUpdateResult(int rst) {
	}

	/**
	 * Increments the open count on every call; installFinished is logged once, and the reported
	 * flag is set even when logging throws.
	 */
	public final void recordInstallAndActive() {
		int appOpenCount = UserSession.getAppOpenCount();
		UserSession.setAppOpenCount(appOpenCount + 1);

		if (!InstallTracker.isInstallReported()) {
			try {
				EventTracker.logEvent("installFinished");
			} catch (Exception e) {
				TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
			}
			InstallTracker.setInstallReported(true);
		}
	}


	/**
	 * The active event is sent only on first run; the push sign-in and the daily check run on
	 * every call.
	 */
	public final void submitActiveInfo(){
		PushClientManager.getInstance().asyncSign(false);
		if(BooleanFlags.isDefaultFlagSet()){
			TLogger.debug(TAG, "do Submit Active Info");
			EventTracker.logEvent("active");
		}
		submitDailyActiveInfo();
	}

	public final void submitDailyActiveInfo(){
		long lastTime = UserSession.getLastSubmitDailyActiveInfoTime();
		long now = System.currentTimeMillis();
		// 86400000 ms is 24 hours. With the last submit 20 hours ago nothing is stored; after 25
		// hours the current time is stored.
		if (now - lastTime >= 86400000L) {
			UserSession.setLastSubmitDailyActiveInfoTime(now);
		}else{
			TLogger.debug(TAG, "cancel doSubmitDailyActiveInfo,sumbit today");
		}
	}

	/**
	 * Reports the notification setting at most once per calendar day; the date check also records
	 * today.
	 */
	public final void reportPushStatus(){
		if(isNotificationStatusReportedToday()){
			return;
		}
		if (NotificationHelper.areNotificationsEnabled2(activityContext)) {
			EventTracker.trackEvent("Message_push_open");
		} else {
			EventTracker.trackEvent("Message_push_close");
		}
	}

	/**
	 * Starts the ad config load, whose result arrives later in onEvent. All three JSON keys must
	 * be present: if one is missing, getLong throws, the values read before it stay changed and
	 * the rest keep their previous values.
	 */
	public final void loadSplashConfig() {
		VisAdV2Service.INSTANCE.loadSplashBgAdConfig(this);
		try {
			String value1 = ConfigCache.instance.getString("load_splash_ad_config");
			if (value1 != null) {
				JSONObject jsonObject = new JSONObject(value1);
				loadVisAdTimeOutMills = jsonObject.getLong("loadVisAdTimeOutMills");
				loadSplashIntervalMills = jsonObject.getLong("loadSplashIntervalMills");
				loadSplashCountDownMills = jsonObject.getLong("loadSplashCountDownMills");
			}
		} catch (JSONException e) {
			TLogger.logErrorThrowable("闪屏", "MyMoneySms", TAG, e);
		}
	}


	@Override
	public void checkAppInit(){}

	public void initTitleBar(){}

	@Override
	public void initPageParams(Map<String, String> params) {
		params.put("ActivityName", "SplashActivity");
	}
	/**
	 * The duration runs from construction, not from onStart; a null event sends nothing and an
	 * empty action is left out.
	 */
	public final void reportOpenFenritra(String action) {
		final EventTracker.Event event =  EventTracker.startEvent("openFenritra");
		if (event != null) {
			event.withDuration(System.currentTimeMillis() - startActivityTimeStamp);
			TLogger.debug(TAG,"opencardniu action from=" + action);
			if (!TextUtils.isEmpty(action)) {
				event.withValue(action);
			}
			event.send();
		}
	}
	/**
	 * Returns 0 when the subscription was already disposed or an exception occurs. A direct link
	 * is tried before a push intent and gives 2; a push gives 1. Each sets the matching source
	 * label.
	 */
	public final Callable<Integer> createRouteCallable(final Intent intent) {
		return () -> {
			boolean disposed = disposable.isDisposed();
			int result = 0;
			if (!disposed) {
				try {
					if (handleDirectLink(intent)) {
						source = "直达链接_深度链接";
						result = 2;
					} else if (handlePushIntent(intent,false)) {
						source = "远程推送";
						result = 1;
					}
				} catch (Exception ex) {
					TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, ex);
				}
			}
			return result;
		};
	}

	/**
	 * A URI whose host is redirect.example, ignoring case, is resolved and the result replaces the
	 * intent's own data, so later readers of this intent see the new URI. True is returned only
	 * when a target intent was resolved and launched.
	 */
	public final boolean handleDirectLink(Intent intent) {
		boolean directLinkHandled = false;
		if (intent != null) {
			try {
				Uri uri = intent.getData();
				if ((uri != null) && ("redirect.example".equalsIgnoreCase(uri.getHost()))) {
					TLogger.debug(TAG, "From DeepLink, check redirect url: " + uri.toString());
					String redirectUri = RedirectResolver.instance.resolve(uri.toString());
					if (!TextUtils.isEmpty(redirectUri)) {
						TLogger.debug(TAG, "RedirectUrl: " + redirectUri);
						intent.setData(Uri.parse(redirectUri));
					}
				}
				Intent directIntent = UrlRouteManager.resolveUriIntent(activityContext, intent.getData());
				if (directIntent != null) {
					directLinkHandled = true;
					NavigationLauncher.launch(activityContext, directIntent);
				}
			} catch (Exception e) {
				TLogger.logErrorThrowable("其他", "MyMoneySms", TAG, e);
			}
		}
		return directLinkHandled;
	}

	@Override
	public void onNavSuccess(){}
	/**
	 * A failed navigation falls back to the normal home flow.
	 */
	@Override
	public void onNavFail(Context actContext) {
		checkAndNavigate(false);
	}


	/**
	 * Compares the stored date with today's yyyyMMdd; when they differ it stores today and returns
	 * false, so any later call on the same day returns true.
	 */
	public boolean isNotificationStatusReportedToday() {
		long currentTime = System.currentTimeMillis();
		String strDate = DateUtils2.formatMillis(currentTime, "yyyyMMdd");
		String keyValue = UserSession.getStringPrefOrEmpty("uploadNotificationStatus");
		TLogger.debug(SplashActivity.TAG, "keyValue = " + keyValue + " strDate = " + strDate);
		if (StringUtils.isNotEmpty(keyValue) && (keyValue.equals(strDate))) {
			return true;
		}
		UserSession.saveStringPref("uploadNotificationStatus", strDate);
		return false;
	}


	/**
	 * Re-enables the home jump and records how long the splash took since startTime. It is reached
	 * from skip, countdown end, image failure, missing config, a late image and a failed ad
	 * update.
	 */
	public final void finishFlashingScreen(){
		isNeedAutoJump = true;
		TLogger.debug(TAG, "finishFlashingScreen");
		EventTracker.startTimedEvent("home_splash")
				.withNetwork(DeviceInfo.getNetworkType())
				.withDuration(System.currentTimeMillis() - startTime)
				.withVersion(DeviceInfo.getOsVersion())
				.send();
		checkAndNavigate(false);
	}

	/**
	 * Acts only when the ad was not skipped and the load timer has not fired; it cancels that
	 * timer, then shows the ad on success or goes on to home on failure.
	 */
	@Override
	public void onEvent(String eventName, @Nullable Bundle extra) {
		if ("com.cymevik.aRepayment.splashVisBgAdUpdate".equalsIgnoreCase(eventName)) {
			boolean z = false;
			if(extra != null){
				z = extra.getBoolean("isSucceed", false);
			}
			TLogger.debug(SplashActivity.TAG, "SPLASH_VIS_BG_AD_UPDATE loadSuccess: " + z + ",isNeedSkipAd: " + isNeedSkipAd + ",mLoadSplashTimeout: "+mLoadSplashTimeout);
			if((!isNeedSkipAd) && (!this.mLoadSplashTimeout)){
				CountDownTimer tempMLoadSplashTimer = mLoadSplashTimer;
				if(tempMLoadSplashTimer != null){
					tempMLoadSplashTimer.cancel();
				}
				if(z){
					showAdView();
				}else{
					finishFlashingScreen();

				}
			}
		}
	}

	public final void showAdView(){
		// 8 is View.GONE; the skip button and the click handler stay off until the image is ready
		// and the config is present.
		skipButton.setVisibility(8);
		adImageView.setOnClickListener(null);
		VisDataConfig config =  VisAdV2Service.INSTANCE.getKnspAdConfig();
		if (config != null) {
			skipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSkipAdClick(config,v);
				}
			});
			// The skip listener is set before this check, but no image load starts for a finishing
			// or destroyed activity.
			if (isDestroyed() || isFinishing()) {
				return;
			}
			Glide.with(self)
					.asDrawable()
					.load(config.getPicUrl())
					.listener(new RequestListener<Drawable>(){
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							TLogger.debug(TAG, "onLoadFailed");
							finishFlashingScreen();
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Returning false from these callbacks lets Glide still apply its
							// default result handling to the target.
							long now = System.currentTimeMillis();
							AdTimestamps.setLastShownTime(now);
							// Time left for showing the ad within the load timeout
							final long loadSplashTimeOut = loadVisAdTimeOutMills - (now - startTime);
							if(loadSplashTimeOut < 0){
								TLogger.debug(TAG, "lastCanDisplayMills<0");
								finishFlashingScreen();
							}else{
								skipButton.setVisibility(View.VISIBLE);
								SplashActivity.this.skipCountDownTimer =  new CountDownTimer(SplashActivity.this.loadSplashCountDownMills, 1000){
									@SuppressLint({"SetTextI18n"})
									@Override
									public void onTick(long millisUntilFinished) {
										// Integer division: 4999 ms left shows 4.
										long second = (millisUntilFinished / 1000);
										skipButton.setText("跳过 " + second);
									}

									@Override
									public void onFinish() {
										TLogger.debug(TAG, "mCountDownAdTimer onFinish");
										finishFlashingScreen();
										skipButton.setVisibility(View.GONE);
									}
								};
								skipCountDownTimer.start();
							}
							return false;

						}
					}).placeholder(R.drawable.shandian)
					.into(adImageView);
			// Show URLs are reported when the load is requested, before the image is known to have
			// loaded.
			AdMonitorReporter.reportList(config.getShowUrls());
			adImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAdClick(config,v);
				}
			});
		}else {
			TLogger.debug(TAG, "mainPageBgInfo is null");
			finishFlashingScreen();
		}
	}

	/**
	 * Subscribes this screen to the ad update event handled in onEvent.
	 */
	@Override
	public String[] getExtraEventTypes() {
		return new String[]{"com.cymevik.aRepayment.splashVisBgAdUpdate"};
	}

	/**
	 * A compat URI opens through ARouter as a new task with clear-top and the app-password
	 * parameter; any other URI goes through the route callable without a timeout, and its result
	 * goes to onRouteResult.
	 */
	public final void navigateByArouter(Intent intent,Uri uri){
		TLogger.debug(TAG, "Start try router by ARouter: " + uri.toString());
		if(CompatRouter.isCompatUri(uri)){
			// This stops the home auto-jump. The splash finishes in onArrival instead, or goes on
			// to home in onLost when this version has no such page.
			isNeedAutoJump = false;
			Postcard postcard = ARouter.getInstance().build(addAppPasswordParam(uri)).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NavigationCallback callback = new NavigationCallback(activityContext){
				@Override
				public void onArrival(){
					super.onArrival();
					if (deepLink) {
						TLogger.debug(TAG, "From deep link navigate: need clearClipboardMessage");
						ClipboardRouterBridge.Companion.getInstance().clearClipboard(SplashActivity.this.activityContext);
					}
					TLogger.debug(TAG, "直达链接_深度链接");
					SplashActivity.this.finish();
				}
				@Override
				public void onLost(){
					super.onLost();
					isNeedAutoJump = true;
					checkAndNavigate(false);
				}
			};
			postcard.navigation(activityContext,callback);
			reportOpenFenritra("直达链接_深度链接");
		} else {
			Observable.fromCallable(createRouteCallable(intent))
					.subscribe(new SimpleObserver<Integer>() {
						@Override
						public void onSubscribe(Disposable d) {
							disposable = d;
						}
						@Override
						public void onNext(Integer result) {
							onRouteResult(result);
						}
					});
		}
	}
	/**
	 * Both launch events are sent only on first run.
	 */
	public final void reportLaunchSource(String content,String value){
		if(BooleanFlags.isDefaultFlagSet()){
			EventTracker.startEvent("Shouye_launch_SucaiView")
					.withValue(content)
					.send();
			EventTracker.startEvent("Shouye_launch_Address")
					.withValue(value)
					.send();
		}

	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Cancels the three timers and disposes the route subscription so that no callback navigates
	 * after destruction.
	 */
	@Override
	public void onDestroy() {
		if (skipCountDownTimer != null) {
			skipCountDownTimer.cancel();
		}
		if (mLoadHomeConfigTimer != null) {
			mLoadHomeConfigTimer.cancel();
		}
		if (mLoadSplashTimer != null) {
			mLoadSplashTimer.cancel();
		}
		if (disposable != null) {
			Observable.dispose(disposable);
		}
		super.onDestroy();
	}

	public final void bindViews(){
		adImageView = (ImageView)findView(R.id.ad_image_view);
		skipButton = (TextView)findView(R.id.skip_button);
	}

	/**
	 * Sets the first-run flag only on the very first launch and clears the stored first-run
	 * marker, so every later launch sets the flag to false.
	 */
	public final void syncFirstLaunchFlag(){
		if(UserSession.isSmsAppFirstRun()){
			BooleanFlags.setDefaultFlag(true);
			UserSession.setSmsAppFirstRun(false);
		}else{
			BooleanFlags.setDefaultFlag(false);
		}
	}
}
