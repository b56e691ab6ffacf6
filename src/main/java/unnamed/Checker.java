package unnamed;

/**
 * A yes/no check that may fail.
 */
public interface Checker {

    boolean evaluate() throws Exception;
}
