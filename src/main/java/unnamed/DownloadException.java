package unnamed;

/**
 * A download could not be started; the message is shown to the user.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
