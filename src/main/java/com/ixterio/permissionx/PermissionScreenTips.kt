/*
 * Parcelable banner content (icon bitmap, title, description) for the permission request screen,
 * which shows it through showTips when a Permission carries one. The companion factories build the
 * camera and storage variants from packaged drawables and strings, using the given Context.
 */
package com.ixterio.permissionx

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.parcelize.Parcelize
import unnamed.PermissionDrawables
import unnamed.PermissionStrings

@Parcelize
data class PermissionScreenTips(
    val icon: Bitmap?,
    val title: String?,
    val desc: String?
) : Parcelable {
    companion object {
        fun createCameraTips(context: Context): PermissionScreenTips {
            // The icon is null when the drawable lookup returns null; otherwise the drawable is
            // rendered into a Bitmap so it can travel in a Parcel.
            val icon =
                ContextCompat.getDrawable(context, PermissionDrawables.ic_permission_camera)?.toBitmap()
            return PermissionScreenTips(
                icon,
                context.getString(PermissionStrings.permission_camera_title),
                context.getString(PermissionStrings.permission_camera_desc)
            )
        }

        fun createStorageTips(context: Context): PermissionScreenTips {
            val icon =
                ContextCompat.getDrawable(context, PermissionDrawables.ic_permission_storage)?.toBitmap()
            return PermissionScreenTips(
                icon,
                context.getString(PermissionStrings.permission_storage_title),
                context.getString(PermissionStrings.permission_storage_desc)
            )
        }
    }
}
