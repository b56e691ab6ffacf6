package unnamed;

/**
 * The QQ platform's app id is not set.
 */
public class ShareConfigException extends ConfigException {

    public ShareConfigException(String message) {
        super(message);
    }
}
