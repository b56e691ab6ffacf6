/*
 * Declares an event destination that is opened and closed, receives timestamped text bodies, and
 * exposes a Tracker.
 */
package unnamed;

public interface EventSink {
    void open();

    void close();

    void onEvent(long timestamp, String body);

    Tracker getTracker();
}
