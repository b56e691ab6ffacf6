package unnamed;

/**
 * A sign-in or share that failed, with the message to show the user.
 */
public class AuthException extends Exception {

    public AuthException(String message) {
        super(message);
    }
}
