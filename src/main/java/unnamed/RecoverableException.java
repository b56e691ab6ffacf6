package unnamed;

/**
 * The scope has already ended; a registered handler may take it instead of the caller.
 */
public class RecoverableException extends SequenceException {

    public RecoverableException() {
        super("The scope has ended");
    }
}
