package unnamed;

/**
 * How long to wait before a given retry attempt.
 */
public interface DelayStrategy {
    long getDelay(int attemptNumber);
}
