package unnamed;

/**
 * The processor of the app's own H5 protocol links (app and api hosts, JS bridge calls).
 */
public final class FenritraSchemeFactory {

    private FenritraSchemeFactory() {
    }

    public static SchemeProcessor getProcessor(String url) {
        return FenriTraSchemeProcessor.create(url);
    }
}
