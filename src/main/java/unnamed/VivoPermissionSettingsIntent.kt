package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.ixterio.permissionx.RomPermissionSettings

object VivoPermissionSettingsIntent : RomPermissionSettings() {

    override fun createSettingsIntent(context: Context): Intent {
        // vivo i-manager: the permission details of one app.
        val intent = Intent()
        intent.putExtra("packagename", context.packageName)
        intent.component = ComponentName(
            "com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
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
