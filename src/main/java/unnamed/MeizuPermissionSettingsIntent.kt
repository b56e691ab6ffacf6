package unnamed

import android.content.Context
import android.content.Intent
import com.ixterio.permissionx.RomPermissionSettings

object MeizuPermissionSettingsIntent : RomPermissionSettings() {

    override fun createSettingsIntent(context: Context): Intent {
        // Flyme security: the app security screen of one app.
        val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("packageName", context.packageName)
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
