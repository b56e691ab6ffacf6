package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.ixterio.permissionx.RomPermissionSettings

object OppoPermissionSettingsIntent : RomPermissionSettings() {

    override fun createSettingsIntent(context: Context): Intent {
        // ColorOS (OPPO and OnePlus) safe centre: the permission manager.
        val intent = Intent()
        intent.putExtra("packageName", context.packageName)
        intent.component = ComponentName(
            "com.coloros.safecenter",
            "com.coloros.safecenter.permission.PermissionManagerActivity"
        )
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
