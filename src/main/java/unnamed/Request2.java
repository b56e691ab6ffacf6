/*
 * Contract for a request that is started, paused, cleared or recycled, and queried for its state.
 */
package unnamed;

public interface Request2 {
    boolean isRunning();

    boolean begin();

    void pause();

    void clear();

    boolean isCancelled();

    boolean isComplete();

    boolean isResourceSet();

    void recycle();

    boolean isEquivalentTo(Request2 other);
}
