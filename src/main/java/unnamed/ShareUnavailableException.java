package unnamed;

/**
 * The platform can't be used on this device.
 */
public class ShareUnavailableException extends AuthException {

    public ShareUnavailableException(String message) {
        super(message);
    }
}
