/*
 * Checked exception whose getMessage returns the stored message, with a details string that starts
 * empty.
 */
package unnamed;

public class ShareException extends Exception {

    public String message;
    public String details;

    public ShareException(String message) {
        super(message);
        this.details="";
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
