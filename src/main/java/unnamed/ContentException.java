package unnamed;

/**
 * The share content can't be sent (empty text, no link).
 */
public class ContentException extends AuthException {

    public ContentException(String message) {
        super(message);
    }
}
