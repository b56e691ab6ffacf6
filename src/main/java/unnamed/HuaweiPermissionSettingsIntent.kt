/*
 * Targets the Huawei system manager's permission activity for this app, falling back to
 * FallbackIntentProvider's intent when that activity is unavailable.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.ixterio.permissionx.RomPermissionSettings

object HuaweiPermissionSettingsIntent : RomPermissionSettings(){

    override fun createSettingsIntent(context: Context): Intent{
        val intent = Intent()
        intent.putExtra("packageName", context.applicationInfo.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.permissionmanager.ui.MainActivity"
        )
        // The explicit component exists only on some devices, so it is returned only when
        // canResolve accepts it.
        if(intent.canResolve(context)){
            return intent
        }
        return FallbackIntentProvider.createSettingsIntent(context)
    }
}
