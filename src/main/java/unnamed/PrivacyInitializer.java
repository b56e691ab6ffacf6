/*
 * Starts third-party and app SDKs once, and only after the user has agreed to the privacy policy.
 * initSdks checks consent and a process-wide AtomicBoolean. Unless the config says to skip, it
 * then does the main-process setup in order: Koin, JS bridge, background core services,
 * notification channels, sharing, tracker, crash callback, core service and push. Crash reporting
 * follows in every process. Core services run on BackgroundExecutor, so they may still be running
 * when initSdks returns.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zenlanix.sharelib.core.ShareConfig;
import com.beltezo.jsbridge.compiler.base.JSProviderTable;
import com.beltezo.jssdk.SuiJsCallFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.cymevik.aRepayment.push.PushClientManager;
import com.cymevik.aRepayment.service.CoreService;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;

/**
 * 隐私初始化器：用户同意隐私协议后初始化各 SDK。
 */
public class PrivacyInitializer {

    public final Context context;
    public final SdkConfig config;
    /**
     * The flag is static, so the once-only guard covers every instance in the process, and nothing
     * here resets it.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public PrivacyInitializer(Context context, SdkConfig config) {
        this.context = context;
        this.config = config;
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    /**
     * 统一入口（会检查隐私协议是否同意）
     *
     * @throws IllegalAccessException 隐私协议未同意
     */
    public void initSdks() throws IllegalAccessException {
        // Consent is checked before the flag, so a refused call leaves initialized false and a
        // later call after consent can still run.
        if (!AppContext.isPrivacyAgreed()) {
            throw new IllegalAccessException("Privacy protocol is not agree");
        }

        // compareAndSet lets only the first caller past this point, and repeated or concurrent
        // calls return after a debug log. The flag is set before any SDK work, so if a step
        // throws, later calls still skip the whole setup.
        if (!initialized.compareAndSet(false, true)) {
            TLogger.logDebug("PrivacyProtocolControl", "Not need init sdk again");
            return;
        }

        TLogger.logDebug("PrivacyProtocolControl", "Start init sdks");

        // 需要跳过时不初始化任何 SDK
        if (!config.shouldSkipInit()) {
            // 企业业务 SDK（仅主进程）
            if (config.isMainProcess()) {
                // 1. Provider 初始化
                DefaultContextExtKt.startKoin(j -> onSdkInit(j));

                // 2. JS Bridge
                JsBridgeManager.registerFactory(new JSProviderTable());
                // Both provider tables are registered before the debug flag, adapter, processor
                // and trusted-host list are applied to the bridge.
                JsBridgeManager.registerFactory(new com.beltezo.jsbridge.compiler.jssdk.JSProviderTable());
                // Debug mode follows whether the test server is configured.
                JsSdkFacade.setDebug(UrlConfig.isTestServer);
                JsSdkFacade.setJsAdapter(new DefaultJsProvider());
                JsBridgeManager.getInstance().addProcessor(new SuiJsCallFactory());
                JsSdkFacade.setLogTags(AppSettings.getJsSdkWhiteList());

                // 3. 核心服务
                scheduleCoreInit();

                // 4. 通知渠道（Android 8.0+）
                createNotificationChannels();

                // 5. 分享 SDK
                initShare();

                // 6. 其他业务 SDK
                initExtra();

                // 7. Tracker
                try {
                    // The tracker and crash reporting are the only guarded steps; an exception
                    // from any earlier step leaves initSdks and skips everything after it.
                    initTracker();
                } catch (Exception e) {
                    TLogger.logErrorThrowable("其他", "MyMoneySms",
                            "PrivacyProtocolControl", e);
                }

                // 8. Crash Dispatcher（崩溃捕获）
                CrashDispatcher.getInstance().setCrashCallback((dispatcher, thread, throwable) ->
                        onCrash(dispatcher, thread, throwable));

                // 9. CoreService + PushClient
                CoreService.Companion.startCoreService(context);
                PushClientManager.getInstance().initPushClient(context);
            }

            // 崩溃上报，单独 try-catch
            try {
                // Crash reporting is the one step that runs outside the main process too, whenever
                // init is not skipped.
                initCrashReport();
            } catch (Exception e) {
                TLogger.logErrorThrowable(
                        "其他",
                        "MyMoneySms",
                        "PrivacyProtocolControl",
                        e
                );
            }

        }
    }

    /**
     * Koin configuration callback: it supplies the Android context and every module from
     * AppModules.
     */
    private Unit onSdkInit(KoinApplication info) {
        KoinExtKt.androidContext(info, getContext());
        info.modules(AppModules.INSTANCE.getAllModules());
        return null;
    }

    private Unit onCrash(
            CrashDispatcher dispatcher,
            Thread thread,
            Throwable throwable
    ) {
        // Every crash goes to CrashHelper; only debug builds also give the dispatcher the context
        // and dispatch the throwable.
        CrashHelper.getInstance().handle(thread, throwable);
        if (AppUtils.isDebug()) {
            dispatcher.setContext(context);
            dispatcher.dispatch(throwable);
        }
        return null;
    }

    /**
     * 核心服务初始化
     *
     * 包含：AnalyticsInit / SdkBootstrap / LoggerRegistry / migratePreferences
     */
    private void initCoreServices() {
        // Reached only through scheduleCoreInit, so these steps run on BackgroundExecutor,
        // possibly after initSdks has returned; migration comes last, after logging is registered.
        AnalyticsInit.INSTANCE.init(getContext());

        SdkBootstrap.initSdk();

        // Routes LoggerRegistry output through a LogDelegate into TLogger.
        LoggerRegistry.INSTANCE.register(new LogDelegate(this));

        // 版本迁移
        migratePreferences();
    }

    /**
     * Android 8.0+ 专属 - 创建通知渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannels() {
        // Channels need API 26, so older versions return without touching NotificationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel notificationChannel = new NotificationChannel(
                NotificationHelper.CHANNEL_ID,
                "消息通知",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The two channels share a visible name and importance and differ only by ID and sound.
        service.createNotificationChannel(notificationChannel);
        notificationChannel = new NotificationChannel(
                NotificationHelper.NO_SOUND_CHANNEL_ID,
                "消息通知",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        // The sound has to be cleared before createNotificationChannel, because the system keeps a
        // channel's sound once the channel exists.
        notificationChannel.setSound(null, null);
        service.createNotificationChannel(notificationChannel);
    }

    public final Context getContext() {
        return context;
    }

    /**
     * 初始化崩溃上报 SDK（Bugly）
     */
    public final void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
        strategy.setAppChannel(AppUtils.getChannel());
        strategy.setAppVersion(AppVersion.getVersionName());
        strategy.setAppPackageName(getContext().getPackageName());
        // 设置监控ANR
        strategy.setEnableANRCrashMonitor(true);
        // 设置上报延迟
        strategy.setAppReportDelay(1);

        TLogger.logDebug("PrivacyProtocolControl", "当前渠道是:" + strategy.getAppChannel());

        // Debug builds turn on the crash SDK's debug mode through the third initCrashReport
        // argument.
        boolean isDebugRelease = AppUtils.isDebugBuild();

        CrashReport.initCrashReport(
                getContext(),
                "YOUR_BUGLY_APP_ID",
                isDebugRelease,
                strategy
        );

        String userId = UserSession.getCurrentUserId();
        // A user ID is attached only when a non-empty one exists.
        if (StringUtils.isNotEmpty(userId)) {
            CrashReport.setUserId(userId);
        }

        // A failure to store the previous version is only logged, so it does not escape after the
        // reporter is already running.
        try {
            CrashReport.putUserData(getContext(), "preVersion", VersionPrefs.getPreviousVersion());
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "MyMoneySms", "PrivacyProtocolControl", e);
        }
    }

    /**
     * 初始化 Tracker
     */
    public final void initTracker() {
        Tracker.init(null);
    }

    /**
     * 初始化分享 SDK
     */
    public final void initShare() {
        ShareManager.init(
                new ShareConfig.Builder(getContext())
                        .setPlatformKey("YOUR_QQ_APP_ID")
                        .setPlatformSecret("YOUR_WECHAT_APP_ID")
                        .setPlatformKeys("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html")
                        .build()
        );
    }

    public final void initExtra() {
    }

    /**
     * 调度核心服务初始化
     */
    public final void scheduleCoreInit() {
        // initSdks does not wait for core services, and any exception they throw surfaces on the
        // executor rather than in initSdks.
        BackgroundExecutor.execute(() -> {
            initCoreServices();
        });
    }

    /**
     * 版本切换数据迁移
     */
    public final void migratePreferences() {
        // Migration runs only when the installed version code is above the stored one. Example:
        // installed 120 and stored 110 back up 110 with its name and build time, then store 120's
        // values and mark client signing as not successful. An equal or lower code leaves
        // everything unchanged.
        if (AppVersion.getVersionCode() > VersionPrefs.getLastVersionCode()) {
            VersionPrefs.backupVersionCode(VersionPrefs.getLastVersionCode());
            VersionPrefs.backupVersionName(VersionPrefs.getLastVersionName());
            VersionPrefs.backupBuildTime(VersionPrefs.getLastBuildTime());
            VersionPrefs.setVersionCode(AppVersion.getVersionCode());
            VersionPrefs.setVersionName(AppVersion.getVersionName());
            VersionPrefs.setBuildTime(AppVersion.getBuildTime());
            UserSession.setClientSignSuccess(false);
        }
    }
}
