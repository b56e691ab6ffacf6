package unnamed;

/**
 * Exposes only getters; implementations decide where each value comes from.
 */
public interface PushConfig {

    String getAlias();

    String getToken();

    String getChannel();

    boolean isEnabled();

    String getRegion();

    String getProductName();
}
