package com.ixterio.permissionx

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppConfig2
import unnamed.PermissionIds
import unnamed.PermissionListener
import unnamed.PermissionUtil
import unnamed.PermissionStrings
import unnamed.ViewIds2

/** A page asks for the camera through PermissionHelper, and SuiPermissionActivity asks the system. */
@RunWith(AndroidJUnit4::class)
class SuiPermissionActivityTest {
    private val camera = Manifest.permission.CAMERA
    private lateinit var host: Activity
    private var outcome: Triple<Boolean, List<String>, List<String>>? = null

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun request(permission: Permission) =
        PermissionHelper.requestPermissions(host, arrayOf(permission)) { all, allowed, blocked ->
            outcome = Triple(all, allowed.map { it.permission }, blocked.map { it.permission })
        }

    /** The permission screen that the request started asks the system for the camera; the user answers. */
    private fun answerOnScreen(grant: Boolean): SuiPermissionActivity {
        val screen = Robolectric.buildActivity(SuiPermissionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        assertArrayEquals(arrayOf(camera), asked.requestedPermissions)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (grant) app.grantPermissions(camera) else app.denyPermissions(camera)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        @Suppress("DEPRECATION")
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(result))
        assertTrue(screen.isFinishing)
        return screen
    }

    @Test
    fun grantedOnTheScreenWithTheCameraExplanation() {
        request(Permission(camera))
        val screen = answerOnScreen(grant = true)
        // the camera gets the default explanation banner
        assertEquals(View.VISIBLE, screen.findViewById<View>(PermissionIds.permission_tips).visibility)
        assertEquals(host.getString(PermissionStrings.permission_camera_title),
            screen.findViewById<TextView>(PermissionIds.permission_title).text.toString())
        assertEquals(Triple(true, listOf(camera), emptyList<String>()), outcome)
    }

    @Test
    fun alreadyGrantedAnswersAtOnceWithoutTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        request(Permission(camera, true, "需要相机"))
        assertEquals(Triple(true, listOf(camera), emptyList<String>()), outcome)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun deniedOptionalPermissionEndsWithoutDialog() {
        request(Permission(camera))
        answerOnScreen(grant = false)
        assertEquals(Triple(false, emptyList<String>(), listOf(camera)), outcome)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun deniedRequiredPermissionOffersTheSettingsScreen() {
        request(Permission(camera, true, "拍照需要相机权限"))
        answerOnScreen(grant = false)
        assertEquals(Triple(false, emptyList<String>(), listOf(camera)), outcome)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("拍照需要相机权限", dialog.findViewById<TextView>(ViewIds2.message).text.toString())
        dialog.findViewById<Button>(ViewIds2.positive).performClick()
        ShadowLooper.idleMainLooper()

        val settings = shadowOf(host).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", host.packageName, null), settings.data)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun javaPagesAskThroughPermissionUtilAndHearTheDenial() {
        val denied = mutableListOf<String>()
        PermissionUtil.request(AppConfig2.Builder().setContext(host)
            .addItemWithFlag(Manifest.permission.CAMERA, "拍照需要相机权限", true)
            .setHandler(object : PermissionListener {
                override fun onGranted(permissions: Array<String>) = Unit
                override fun onDenied(permissions: Array<String>) { denied += permissions }
            }).build())
        answerOnScreen(grant = false)
        assertEquals(listOf(camera), denied)
        // the item was required and explained, so the way to the settings is offered
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
