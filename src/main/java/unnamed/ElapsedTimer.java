package unnamed;

import android.os.SystemClock;
import android.util.Log;

public class ElapsedTimer {
    public final String tag;
    public final String name; // Arbitrary name of this timer for logging purposes.

    public final boolean disabled;
    public long startTime = 0;
    public long elapsed = 0;

    /**
     * Creates a new ElapsedTimer timer, checking to see if verbose logging is turned on.
     */
    public ElapsedTimer(String name, String tag) {
        this.name = name;
        this.tag = tag;
        // Checked once at construction; changing the log level later does not affect this timer.
        disabled = !Log.isLoggable(tag, Log.VERBOSE);
    }

    public final void dump() {
        Log.v(tag, name + ": " + elapsed + "ms");
    }

    /**
     * Start the timer.  Can be followed by a call to stop().
     * Can be called again after stop() to restart timing.
     */
    public synchronized void start() {
        if (disabled) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        elapsed = 0;
    }

    /**
     * Stops the timer and dumps the elapsed time to the log.
     */
    public synchronized void stop() {
        if (disabled) {
            return;
        }
        // A second stop without a new start logs nothing. If start and stop fall in the same
        // millisecond, elapsed stays 0, so a later stop measures again.
        if (elapsed != 0) {
            // Timer was already stopped, do nothing.
            return;
        }
        elapsed = SystemClock.elapsedRealtime() - startTime;
        dump();
    }
}
