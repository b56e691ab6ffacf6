package unnamed;

/**
 * The address the app asks whether a newer version is out.
 */
public final class UpgradeConfig {

    public static final String checkUrl = UrlConfig.apiUrl + "config/v2/upgrade";

    private UpgradeConfig() {
    }
}
