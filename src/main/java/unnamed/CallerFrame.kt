package unnamed

/**
 * Represents a caller frame in a call stack.
 */
public interface CallerFrame {
    /**
     * Null when there is no further caller frame.
     */
    public val callerFrame: CallerFrame?
}
