package unnamed;

/**
 * A platform's app id or key is not set.
 */
public class ConfigException extends AuthException {

    public ConfigException(String message) {
        super(message);
    }
}
