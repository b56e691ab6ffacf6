package unnamed

import android.content.Context
import com.ixterio.permissionx.PermissionHelper

/**
 * 判断是否有所有权限
 * @param permissions String 权限名（可多个）
 * @return Boolean
 */
fun Context.hasAllPermissions(vararg permissions: String) = PermissionHelper.hasPermissions(this, *permissions)

/**
 * 跳转到应用的系统权限设置界面
 */
fun Context.launchPermissionSettings() = PermissionHelper.openSettings(this)
