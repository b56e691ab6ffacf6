package unnamed;

/**
 * The tag UriPathUtils logs under (its class name).
 */
public final class UriLogTag {

    private UriLogTag() {
    }
}
