package unnamed;

/**
 * The processor of http and https links a web page opens.
 */
public final class HttpSchemeFactory {

    private HttpSchemeFactory() {
    }

    public static SchemeProcessor getProcessor(String url) {
        return HttpSchemeProcessor.create(url);
    }
}
