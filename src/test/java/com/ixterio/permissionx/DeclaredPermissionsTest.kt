package com.ixterio.permissionx

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.service.PushHandleService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PermissionUtil2
import unnamed.PermissionWebChromeClient

/**
 * A phone asks the user only for a permission the manifest declares and refuses any other at once; what the
 * pages ask for on the permission screen is declared, so the user is asked. A phone lets PushHandleService
 * run in the foreground only with a declared type and that type's permission.
 */
@RunWith(AndroidJUnit4::class)
class DeclaredPermissionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        .requestedPermissions.orEmpty().toSet()

    /**
     * The permission screen the request started asks the system; the phone answers each ask, as the user agrees to
     * a declared permission, through the activity's permission result.
     */
    private fun answerAsAPhone(host: Activity) {
        val screen = Robolectric.buildActivity(SuiPermissionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var answered = 0
        while (!screen.isFinishing && answered++ < 5) {
            val asked = shadowOf(screen).lastRequestedPermission
            val grant = asked.requestedPermissions.all { it in declared }
            if (grant) shadowOf(app).grantPermissions(*asked.requestedPermissions)
            val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { result })
            shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer)
        }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun whatThePagesAskForIsGrantedOnceTheUserAgrees() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a page asks for the location (fine and coarse)
        var located: Boolean? = null
        PermissionWebChromeClient(host).onGeolocationPermissionsShowPrompt("https://h5.example") { _, allow, _ -> located = allow }
        answerAsAPhone(host)
        assertEquals(true, located)
        // a page's photo upload asks for the camera and the storage
        var shot = false
        PermissionUtil2.requestPermissions(host) { shot = true }
        answerAsAPhone(host)
        assertTrue(shot)
    }

    @Test
    fun thePushServiceMayRunInTheForeground() {
        val service = app.packageManager.getServiceInfo(ComponentName(app, PushHandleService::class.java), 0)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.foregroundServiceType)
        assertTrue(declared.containsAll(listOf(Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC, Manifest.permission.POST_NOTIFICATIONS)))
    }
}
