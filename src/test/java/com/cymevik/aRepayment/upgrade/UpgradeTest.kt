package com.cymevik.aRepayment.upgrade

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alibaba.android.arouter.launcher.ARouter
import com.beltezo.sms.ui.home.AutoUpgradeActivity
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import com.fenritra.base.vendor.download.DownloadService
import java.net.URL
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import unnamed.InstallHelper
import unnamed.SuiAlertDialog
import unnamed.ToastUtil
import unnamed.UpgradeConfig

/** The upgrade check (/app/autoUpgradeActivity) asks the backend and downloads a newer package. */
@RunWith(AndroidJUnit4::class)
class UpgradeTest {
    private lateinit var app: Application
    private lateinit var backend: LocalBackend
    private val checkPath get() = URL(UpgradeConfig.checkUrl).path

    @Before
    fun start() {
        app = app()
        backend = LocalBackend.start()
        backend.reset()
        plantAppProvider()
        ToastUtil.reset()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java),
            service.onBind(Intent()))
    }

    private fun openUpgrade(versionCode: Int): AutoUpgradeActivity {
        backend.answer(checkPath, 200, """{"versionInfo":{"appName":"App","versionName":"2.0","versionCode":$versionCode,
            "downloadUrl":"${backend.baseUrl()}/pkg/app-2.0.apk","updateLog":"a#b","fileSize":"7B"}}""")
        ARouter.getInstance().build("/app/autoUpgradeActivity").navigation(app)
        val intent = nextStartedActivity(app)!!
        return Robolectric.buildActivity(AutoUpgradeActivity::class.java, intent).setup().get()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun newerVersionIsOfferedAndItsPackageDownloaded() {
        backend.answer("/pkg/app-2.0.apk", 200, "PACKAGE")
        val activity = openUpgrade(99)
        waitUntil { ShadowDialog.getLatestDialog() is SuiAlertDialog }
        val dialog = ShadowDialog.getLatestDialog()
        findText(dialog.window!!.decorView, "立即更新")!!.performClick()
        assertTrue(activity.isFinishing)
        waitUntil { InstallHelper.hasDownloadedPackage() }
        assertEquals(1, backend.received("/pkg/app-2.0.apk").size)
        // then the package goes to the installer
        var started: Intent? = null
        waitUntil { started = shadowOf(app).nextStartedActivity ?: started; started?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", started!!.type)
    }

    @Test
    fun sameVersionClosesWithANotice() {
        // the installed version (the manifest's versionCode), which AppProviderImpl reports as well
        val activity = openUpgrade(17)
        waitUntil { activity.isFinishing }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("已经是最新版不需要升级", ShadowToast.getTextOfLatestToast())
    }
}
