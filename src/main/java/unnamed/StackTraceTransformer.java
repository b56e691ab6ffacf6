package unnamed;

/**
 * Turns a stack trace into a shorter one (to keep what is stored or sent small).
 */
public interface StackTraceTransformer {

    StackTraceElement[] transform(StackTraceElement[] elements);
}
