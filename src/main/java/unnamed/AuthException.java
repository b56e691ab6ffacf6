package unnamed;

/**
 * A share, sign-in or request failure with the message to show and an error code.
 */
public class AuthException extends ShareException {
    public int errorCode;

    public AuthException(String message) {
        super(message);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
