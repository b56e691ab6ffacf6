package unnamed;

/**
 * Where the statistics classes report (Count sends it to TLogger).
 */
public interface LogListener {

    void onError(String msg, Exception e);

    void debug(String tag, String msg);

    default void error(String tag, Exception e) {
        onError(tag, e);
    }
}
