package unnamed;

/**
 * The client the statistics are sent for (Count fills it in).
 */
public interface PushConfig {

    String getChannel();

    String getToken();

    /** The device model. */
    String getAlias();

    /** False turns the statistics off. */
    boolean isEnabled();

    /** The install's udid. */
    String getRegion();

    String getProductName();
}
