package unnamed;

/**
 * The scope has no current value yet: it has not started.
 */
public class NullItemException extends SequenceException {

    public NullItemException() {
        super("The scope has not started");
    }
}
