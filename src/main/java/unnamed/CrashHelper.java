package unnamed;

/**
 * Where every crash the app did not catch ends (the crash dispatcher's callback): the crash is
 * written to the log file at once, since the process ends right after.
 */
public final class CrashHelper {

    private static final CrashHelper INSTANCE = new CrashHelper();

    private CrashHelper() {
    }

    public static CrashHelper getInstance() {
        return INSTANCE;
    }

    public void handle(Thread thread, Throwable throwable) {
        TLogger.logErrorFull("其他", "MyMoneySms", "CrashHelper",
                "uncaught exception in thread " + thread.getName(), throwable, null, true);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
