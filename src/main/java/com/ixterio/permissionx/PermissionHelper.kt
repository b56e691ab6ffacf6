/*
 * Checks and requests Android runtime permissions, and sends blocked ones toward the system
 * settings screen. requestPermissions returns at once when the platform predates runtime
 * permissions or everything is already granted. Otherwise it gives default screen tips to camera
 * and storage entries, reorders the list with sortPermissions and hands it to
 * SuiPermissionActivity. The activity's result comes back through BlockedDialogCallback, which
 * reports it to the caller and may then show a dialog whose positive button calls openSettings.
 */
package com.ixterio.permissionx

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.ixterio.permission.PermissionDialog

object PermissionHelper {

    /**
     * Below API 23 permissions are granted at install, so this reports true. With no permissions
     * passed, all over an empty array also yields true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        } else { // Pre-Marshmallow
            true
        }
    }

    fun openSettings(context: Context) {
        try {
            // Any failure to start the settings activity is caught and only logged, so the caller
            // gets no signal that it failed.
            context.startActivity(RomPermissionSettings.instance.createSettingsIntent(context))
        } catch (e: Exception) {
            Log.e("SUI_PERMISSION", e.message, e)
        }
    }

    fun requestPermissions(
        context: Context,
        permissions: Array<Permission>,
        callback: (allGranted: Boolean, allowedPermission: List<Permission>, blockedPermissions: List<Permission>) -> Unit
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.invoke(true, permissions.toList(), emptyList())
            return
        }

        val hasPermissions = hasPermissions(context, *permissions.map { it.permission }.toTypedArray())
        if (hasPermissions) {
            callback.invoke(true, permissions.toList(), emptyList())
            return
        }

        // This changes the caller's Permission objects. Only entries with no screenTips get a
        // default, and only for camera or the three storage permissions; all other entries keep
        // null.
        permissions.forEach {
            if (it.screenTips == null) {
                if (it.permission == Manifest.permission.CAMERA) {
                    it.screenTips = PermissionScreenTips.createCameraTips(context)
                } else if (
                    it.permission == Manifest.permission.READ_EXTERNAL_STORAGE
                    || it.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                    || it.permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) {
                    it.screenTips = PermissionScreenTips.createStorageTips(context)
                }
            }
        }

        // The activity reports back allowed and blocked lists, and BlockedDialogCallback turns
        // them into the caller's three-argument form.
        SuiPermissionActivity.start(context, sortPermissions(permissions.toList()), BlockedDialogCallback(callback, context))
    }

    class BlockedDialogCallback(
        private val callback: (allGranted: Boolean, allowedPermission: List<Permission>, blockedPermissions: List<Permission>) -> Unit,
        private val context: Context
    ) : (List<Permission>, List<Permission>) -> Unit {
        
        override fun invoke(allowedPermission: List<Permission>, blockedPermissions: List<Permission>) {
            // The caller is told first. allGranted is true exactly when no permission ended up
            // blocked.
            callback.invoke(blockedPermissions.isEmpty(), allowedPermission, blockedPermissions)

            // Only the first blocked permission that is marked required and has a non-blank
            // rationale gets a dialog, so at most one dialog is shown per result.
            val permission = blockedPermissions.firstOrNull { x -> x.isRequired && !x.rationale.isNullOrBlank() }
            if (permission != null) {
                PermissionDialog.Builder(context)
                    .setTheme(R.style.PermissionDialog)
                    .setTitle("权限申请")
                    .setMessage(permission.rationale)
                    .setNegativeButton({}, "取消")
                    .setPositiveButton({ openSettings(context) }, "去设置")
                    .build()
                    .show()
            }
        }
    }

    // When a read permission comes before its write counterpart, the write permission is moved in front of it
    fun sortPermissions(list: List<Permission>): List<Permission> {
        // Duplicates are dropped first, by Permission equality, so each index found below points
        // to a single entry.
        val result = list.distinct().toMutableList()
        var readStorageIndex = result.indexOfFirst { it.permission == Manifest.permission.READ_EXTERNAL_STORAGE }
        var writeStorageIndex = result.indexOfFirst { it.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE }
        if (readStorageIndex in 0 until writeStorageIndex) {
            // Example: with [READ, CAMERA, WRITE], read is at 0 and write at 2, so WRITE is
            // removed and reinserted at 0, giving [WRITE, READ, CAMERA]. If either permission is
            // absent, its index is -1 and the range test fails.
            result.add(readStorageIndex, result.removeAt(writeStorageIndex))
        }

        // The calendar pair reuses the same variables and makes the same move.
        readStorageIndex = result.indexOfFirst { it.permission == Manifest.permission.READ_CALENDAR }
        writeStorageIndex = result.indexOfFirst { it.permission == Manifest.permission.WRITE_CALENDAR }
        if (readStorageIndex in 0 until writeStorageIndex) {
            result.add(readStorageIndex, result.removeAt(writeStorageIndex))
        }

        return result
    }

}
