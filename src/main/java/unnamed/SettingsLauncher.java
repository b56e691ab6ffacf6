package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ixterio.permissionx.RomPermissionSettings;

/**
 * The system settings pages a web page can open (openSystemSetting, keyType 0 to 2): the app's
 * permission page of the phone's maker, the app's notification settings, the app's details page.
 */
public final class SettingsLauncher {

    private SettingsLauncher() {
    }

    /** keyType 0: the permission page of this app (the maker's own screen where the ROM has one). */
    public static void openPrimarySettings(Context context) {
        context.startActivity(RomPermissionSettings.Companion.getInstance().createSettingsIntent(context));
    }

    /** keyType 1: the notification settings of this app. */
    public static void openSecondarySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** keyType 2: the system's details page of this app. */
    public static void openTertiarySettings(Context context) {
        context.startActivity(FallbackIntentProvider.INSTANCE.createSettingsIntent(context));
    }
}
