/*
 * Marker type for Runnables that adds no methods.
 */
package unnamed;

public interface ScheduledRunnable extends Runnable {
}
