package unnamed;

/**
 * A JS SDK provider that reports the SDK version its pages are served (the apiMap answer carries it).
 */
public interface JsSdkVersionProvider {

    String getVersion();
}
