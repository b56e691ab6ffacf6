package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.ixterio.permissionx.RomPermissionSettings

object XiaomiPermissionSettingsIntent : RomPermissionSettings() {

    override fun createSettingsIntent(context: Context): Intent {
        // MIUI security centre: the permission editor of one app.
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.component = ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", context.packageName)
        // Needed if the intent is started from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Use the vendor screen only when an activity resolves it; otherwise defer to the generic
        // fallback intent.
        if (intent.canResolve(context)) {
            return intent
        }
        return FallbackIntentProvider.createSettingsIntent(context)
    }
}
