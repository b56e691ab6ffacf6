package unnamed;

/**
 * JS bridge links go to the app's H5 protocol processor, which hands what its hosts don't take to
 * the JS bridge.
 */
public final class JsBridgeSchemeFactory {

    private JsBridgeSchemeFactory() {
    }

    public static SchemeProcessor getProcessor(String url) {
        return FenriTraSchemeProcessor.create(url);
    }
}
