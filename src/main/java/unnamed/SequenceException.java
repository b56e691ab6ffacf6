package unnamed;

/**
 * A stream's scope was asked for outside its bounds: before it started or after it ended.
 */
public class SequenceException extends RuntimeException {

    public SequenceException(String message) {
        super(message);
    }
}
