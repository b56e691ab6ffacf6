/*
 * Single-method callback that receives a long timestamp.
 */
package unnamed;

public interface TimestampCallback {
    void onTimestamp(long j);
}
