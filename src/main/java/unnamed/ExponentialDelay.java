/*
 * Computes a retry delay that grows geometrically with the attempt number, starting from
 * initialDelay.
 */
package unnamed;

/**
 * 指数回退策略
 */
public class ExponentialDelay implements DelayStrategy {
    public final int multiplier;
    public final long initialDelay;

    public ExponentialDelay(long initialDelay, int multiplier) {
        this.initialDelay = initialDelay;
        this.multiplier = multiplier;
    }

    @Override
    public long getDelay(int attemptNumber) {
        // Example: initialDelay 100, multiplier 2, attempt 3 gives 100 * 2^3 = 800, and attempt 0
        // gives 100; a product beyond the long range is cast down to Long.MAX_VALUE.
        return (long)(initialDelay * Math.pow(multiplier, attemptNumber));
    }
}
