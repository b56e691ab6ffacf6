package unnamed;

/**
 * What is left of the signed-out user's files goes after logout, on a worker thread.
 */
public final class LogoutTask {

    private LogoutTask() {
    }

    public static void execute(String dir) {
        BackgroundExecutor.execute(() -> {
            boolean deleted = StoragePaths.deleteFile(dir);
            TLogger.logDebug("LogoutTask", "clear " + dir + ": " + deleted);
        });
    }
}
