package unnamed;

/**
 * Runs work off the main thread, on the app's shared thread pool ({@link AppExecutors}).
 */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        AppExecutors.getInstance().getExecutor().execute(task);
    }
}
