package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Hosts and fixed addresses of the link router: a link to one of the app's hosts names a native
 * page by its path (see CompatRouter).
 */
public class RouteConstants {

    /** The host of the app's own links; PathReplaceServiceImpl turns it into the "app" authority. */
    public static final String DEFAULT_HOST = "t.app.example";

    /** The host a route copied to the clipboard must name. */
    public static final String HOST = DEFAULT_HOST;

    public static class HostConfig {
        /** Every host whose links open a native page when one is routed under their path. */
        public static final Set<String> hosts = new HashSet<>(Arrays.asList(DEFAULT_HOST,
                "t.app-links.example", "t.portal-one.example", "t.portal-two.example", "t.repay.example"));
    }

    public static class Agreement {
        public static final String PRIVACY_AGREEMENT = "http://www.samplehost.example/memo-policy.html";
        public static final String SERVICE_AGREEMENT = "http://www.samplehost.example/memo-agreement.html";
    }
}
