package unnamed;

/**
 * The item AppConfig2's builder adds: a permission name, with the rationale and the required flag
 * of addItemWithFlag.
 */
public class AppEntry extends PermissionItem {

    public AppEntry(String permission) {
        super(permission);
    }

    public AppEntry(String permission, String rationale, boolean required) {
        super(permission, rationale, required);
    }
}
