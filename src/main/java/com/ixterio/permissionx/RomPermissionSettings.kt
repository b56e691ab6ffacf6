/*
 * Picks one RomPermissionSettings implementation per process, keyed on the device manufacturer.
 * Callers use createSettingsIntent on it to build the Intent for that ROM's permission settings
 * screen.
 */
package com.ixterio.permissionx

import android.content.Context
import android.content.Intent
import android.os.Build
import unnamed.FallbackIntentProvider
import unnamed.HuaweiPermissionSettingsIntent
import unnamed.MeizuPermissionSettingsIntent
import unnamed.OppoPermissionSettingsIntent
import unnamed.VivoPermissionSettingsIntent
import unnamed.XiaomiPermissionSettingsIntent

abstract class RomPermissionSettings {
    companion object {
        /**
         * Evaluated once, on first use of the companion. The manufacturer name is lowercased,
         * oneplus shares the Oppo implementation, and any unlisted maker gets
         * FallbackIntentProvider.
         */
        val instance: RomPermissionSettings =
            when (Build.MANUFACTURER.lowercase()) {
                "huawei" -> HuaweiPermissionSettingsIntent
                "xiaomi" -> XiaomiPermissionSettingsIntent
                "oppo" -> OppoPermissionSettingsIntent
                "oneplus" -> OppoPermissionSettingsIntent
                "vivo" -> VivoPermissionSettingsIntent
                "meizu" -> MeizuPermissionSettingsIntent
                else -> FallbackIntentProvider
            }
    }

    abstract fun createSettingsIntent(context: Context): Intent
}
