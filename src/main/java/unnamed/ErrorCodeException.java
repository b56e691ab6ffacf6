/*
 * Checked exception that can carry an int errorCode. Constructors that take no code leave it at
 * -1, and messages and causes go to Exception unchanged.
 */
package unnamed;

public class ErrorCodeException extends Exception {
    public int errorCode = -1;

    public ErrorCodeException(String message) {
        super(message);
    }

    public ErrorCodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Throwable cause) {
        super(cause);
    }
}
