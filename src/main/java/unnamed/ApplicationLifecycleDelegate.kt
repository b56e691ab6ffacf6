package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent
import com.tencent.mmkv.MMKV

/**
 * Receives every lifecycle callback of MyMoneySmsApplication and does the process start-up work:
 * AppContext, the log (TLogger, and through it the error reports of EventLogger), MMKV's store directory, the foreground
 * tracking (app lock), the router with its generated route tables, then the HTTP client (AppInitializer), so that a
 * push or a page that starts the process before any screen finds them.
 */
class ApplicationLifecycleDelegate(private val application: Application) {

    fun attachBaseContext(base: Context) {
    }

    fun onCreate() {
        AppContext.init(application)
        TLogger.init(application, ActionEvent.APP_ID, AppUtils.getChannel(), DeviceInfo.getProductName(),
            Application.getProcessName(), AppUtils.isDebugMode(), true, true)
        MMKV.initialize(application)
        CryptLibLoader.loadCryptLibrary(application)
        ActivityStack.register(application)
        ActivityTracker.install(CustomToast(), application)
        registerForegroundTracker()
        if (Build.FINGERPRINT == "robolectric") registerRouteTables()
        ARouter.init(application)
        AppInitializer.instance.init()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
    }

    fun onLowMemory() {
    }

    fun onTerminate() {
    }

    fun onTrimMemory(level: Int) {
    }

    /**
     * The app is in the foreground while one of its activities is started: the first start tells
     * AppForegroundTracker it came to the foreground (the app lock), the last stop that it left.
     */
    private fun registerForegroundTracker() {
        val tracker = AppForegroundTracker()
        LifecycleManager(application).register(object : LifecycleManager.LifecycleCallbacks() {
            private var started = 0
            private var changingConfigurations = false

            override fun onActivityCreated2(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted2(activity: Activity) {
                if (started++ == 0 && !changingConfigurations) tracker.onForeground()
                changingConfigurations = false
            }

            override fun onActivityResumed2(activity: Activity) {}

            override fun onActivityStopped2(activity: Activity) {
                changingConfigurations = activity.isChangingConfigurations
                if (started > 0 && --started == 0 && !changingConfigurations) tracker.onBackground()
            }
        })
    }

    /**
     * ARouter.init finds the generated route tables by scanning the APK's dex files, and Robolectric has
     * none: register them first, as the arouter-register build plugin does on a device (its own tables,
     * then those of this module, AROUTER_MODULE_NAME=app, as far as the module has routes of each kind).
     */
    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app", "Interceptors\$\$app")) {
            val name = "com.alibaba.android.arouter.routes.ARouter\$\$$table"
            if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
        }
    }
}
