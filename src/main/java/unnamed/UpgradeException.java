package unnamed;

/**
 * The upgrade check could not reach the server (the network failed).
 */
public class UpgradeException extends Exception {

    public UpgradeException(String message, Throwable cause) {
        super(message, cause);
    }
}
