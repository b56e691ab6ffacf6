package unnamed;

/**
 * Background work on the app's shared thread pool ({@link AppExecutors}).
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        AppExecutors.getInstance().getExecutor().execute(task);
    }
}
