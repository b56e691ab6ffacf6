/*
 * Callback through which a single path string is delivered to a listener.
 */
package unnamed;

public interface PathCallback {
    void onPathReceived(String path);
}
