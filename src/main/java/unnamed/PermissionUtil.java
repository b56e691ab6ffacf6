package unnamed;

import android.content.Context;

import com.ixterio.permissionx.Permission;
import com.ixterio.permissionx.PermissionHelper;

import java.util.List;

/**
 * Java entry to the runtime permission screen (com.ixterio.permissionx): checks, requests built
 * with AppConfig2, and the way to the app's settings page.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionHelper.INSTANCE.hasPermissions(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionHelper.INSTANCE.hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static void openAppSettings(Context context) {
        PermissionHelper.INSTANCE.openSettings(context);
    }

    /**
     * Asks for the config's items on the permission screen. The handler hears onGranted with every
     * item when all were granted, else onDenied with the ones still denied; an item added with a
     * rationale and the required flag leads to the dialog that offers the settings page.
     */
    public static void request(AppConfig2 config) {
        List<AppEntry> items = config.items;
        Permission[] permissions = new Permission[items.size()];
        for (int i = 0; i < items.size(); i++) {
            AppEntry item = items.get(i);
            permissions[i] = new Permission(item.getPermission(), item.isRequested(), item.getRationale());
        }
        final PermissionListener handler = config.handler;
        PermissionHelper.INSTANCE.requestPermissions(config.context, permissions,
                (allGranted, allowed, blocked) -> {
                    if (handler != null) {
                        if (allGranted) {
                            handler.onGranted(names(allowed));
                        } else {
                            handler.onDenied(names(blocked));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                });
    }

    public static void requestPermission(AppConfig2 config) {
        request(config);
    }

    private static String[] names(List<Permission> permissions) {
        String[] names = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            names[i] = permissions.get(i).getPermission();
        }
        return names;
    }
}
