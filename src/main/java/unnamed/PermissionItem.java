package unnamed;

/**
 * One permission of a request: its name, the text that explains it when it is denied, and whether
 * the request insists on it (only such an item leads to the explanation and the way to settings).
 */
public class PermissionItem {

    private final String permission;
    private final String rationale;
    private final boolean requested;

    public PermissionItem(String permission) {
        this(permission, null, false);
    }

    public PermissionItem(String permission, String rationale, boolean requested) {
        this.permission = permission;
        this.rationale = rationale;
        this.requested = requested;
    }

    public String getPermission() {
        return permission;
    }

    public String getRationale() {
        return rationale;
    }

    public boolean isRequested() {
        return requested;
    }
}
