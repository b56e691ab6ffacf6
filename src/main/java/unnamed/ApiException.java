package unnamed;

/**
 * A failed API call; its message is the cause's message, unchanged.
 */
public class ApiException extends Exception {
    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
