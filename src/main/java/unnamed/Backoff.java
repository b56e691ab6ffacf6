package unnamed;

/**
 * The delay in milliseconds before the next retry attempt.
 */
public interface Backoff {
    long nextDelay(int nextAttempt);
}
