package unnamed;

/**
 * A queued task as its scheduler sees it: it can be flagged cancelled, it is finished or not,
 * and it can record the error it failed with.
 */
public interface Dependency {

    void setCancelled(boolean cancelled);

    boolean isFinished();

    void setError(Throwable error);
}
