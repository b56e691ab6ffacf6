package unnamed;

/**
 * The processor of links into the partner app (its own scheme), which the system opens.
 */
public final class ZenlanixSchemeFactory {

    private ZenlanixSchemeFactory() {
    }

    public static SchemeProcessor getProcessor(String url) {
        return WebBridgeCall.getOrCreate(url);
    }
}
