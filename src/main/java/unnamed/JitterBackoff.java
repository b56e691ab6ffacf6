package unnamed;

import java.util.Random;

/**
 * Ensures that the returned backoff is a random value within the provided percentage of the wrapped
 * backoff.
 *
 * <p>For example: if the wrapped {@code backoff} is 1000ms, and {@code jitterPercent} is 0.10, then
 * the value returned by {@link #nextDelay(int) nextDelay()} will be from 900ms up to, but not
 * including, 1100ms.
 */
public class JitterBackoff implements Backoff {

    /** The {@link Backoff} that we are adding jitter to. */
    public final Backoff backoff;

    /** The factor (between 0 and 1) to apply to {@link #backoff}. */
    public final double jitterPercent;

    /** Instance of {@link Random} to obtain random values. */
    public final Random random;

    /**
     * Create a new JitterBackoff with the given {@code backoff} and {@code jitterPercent}.
     *
     * <p>The provided {@code backoff} must not be {@code null}. The {@code jitterPercent} must
     * be a value
     * between 0 and 1 and will be the percentage (or factor) applied to the {@code backoff} to
     * randomize
     * its result.
     *
     * @param backoff {@link Backoff} to wrap and add jitter to; must not be {@code null}
     * @param jitterPercent percentage/factor to apply to {@code backoff}; must be &ge; 0 and
     * &le; 1
     * @throws IllegalArgumentException if {@code jitterPercent} is not between 0 and 1
     * @throws NullPointerException if {@code backoff} is {@code null}
     */
    public JitterBackoff(Backoff backoff, double jitterPercent) {
        // Uses an unseeded Random. Pass a seeded one to the other constructor for repeatable
        // delays.
        this(backoff, jitterPercent, new Random());
    }

    /**
     * Creates a JitterBackoff that takes its random values from {@code random}.
     *
     * @param backoff {@link Backoff} to wrap and add jitter to; must not be {@code null}
     * @param jitterPercent percentage/factor to apply to {@code backoff}; must be &ge; 0 and
     * &le; 1
     * @param random source of randomized values; must not be {@code null}
     * @throws IllegalArgumentException if {@code jitterPercent} is not between 0 and 1
     * @throws NullPointerException if {@code backoff} or {@code random} is {@code null}
     */
    public JitterBackoff(Backoff backoff, double jitterPercent, Random random) {
        // The range is checked before the null checks, and both bounds are allowed. 0 means no
        // jitter, and 1 gives delays from 0 up to, but not including, twice the wrapped value.
        if (jitterPercent < 0.0 || jitterPercent > 1.0) {
            throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
        }
        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }
        if (random == null) {
            throw new NullPointerException("random must not be null");
        }
        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
        this.random = random;
    }

    /**
     * Returns a random value within {@code jitterPercent} percent of the underlying {@link Backoff}'s
     * {@code nextDelay(nextAttempt)}.
     */
    @Override
    public long nextDelay(int nextAttempt) {
        // The multiplier spans 1 - jitterPercent to 1 + jitterPercent, a width of 2 *
        // jitterPercent. With 0.10 and nextDouble 0.25 it is 0.90 + 0.20 * 0.25 = 0.95. The cast
        // truncates, so 0.9004 * 1000 becomes 900.
        return (long) (getJitterMultiplier() * backoff.nextDelay(nextAttempt));
    }

    /**
     * @return a random value from {@code 1.0 - jitterPercent} up to, but not including, {@code 1.0 + jitterPercent}
     */
    public double getJitterMultiplier() {
        // ie: if jitterPercent is .15, the lower bound is .85
        double lowerBound = 1.0 - jitterPercent;

        // ie: if jitterPercent is .10, result will be from .90 up to, but not including, 1.10
        return lowerBound + (jitterPercent + 1.0 - lowerBound) * random.nextDouble();
    }
}
