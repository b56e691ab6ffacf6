/*
 * Checked exception that keeps its own message and errorCode fields, and copies errorCode from a
 * wrapped AppException so the code survives rewrapping.
 */
package unnamed;

public class AppException
extends Exception {
    public String errorCode = "";
    public String message = "";

    /**
     * getMessage returns the message field rather than the detail message held by the superclass,
     * so assigning the field later changes what callers see.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public AppException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public AppException(AppException e) {
        super(e);
        this.message = e.message;
        this.errorCode = e.errorCode;
    }

    public AppException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
        // Only an AppException cause passes on its errorCode; any other cause leaves errorCode as
        // the empty string.
        if (throwable instanceof AppException) {
            this.errorCode = ((AppException)throwable).errorCode;
        }
    }
}
