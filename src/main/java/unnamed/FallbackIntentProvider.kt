package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.ixterio.permissionx.RomPermissionSettings

/**
 * The system's own app-details screen, which every ROM has; the maker-specific providers fall back
 * to it when their screen does not resolve.
 */
object FallbackIntentProvider : RomPermissionSettings() {

    override fun createSettingsIntent(context: Context): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        // Needed if the intent is started from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }
}

/**
 * True when some activity on the device answers this intent.
 */
fun Intent.canResolve(context: Context): Boolean =
    context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
