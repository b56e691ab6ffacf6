package unnamed;

import com.beltezo.core.exception.handler.activity.CrashActivity;

/**
 * Where every crash the app did not catch ends (the crash dispatcher's callback): the crash is
 * written to the log file at once and the crash screen is opened (in a new process, since this one
 * ends right after).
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
        UserSession.setLatestOpenCrashActivityTime(System.currentTimeMillis());
        CrashActivity.start(AppContext.getContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
