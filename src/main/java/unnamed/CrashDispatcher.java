package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The process's handler of uncaught exceptions. Once created it stands in front of the handler
 * installed before it (the system's, which ends the process): each crash goes to the app's crash
 * callback, and {@link #dispatch} passes a crash on to that earlier handler.
 */
public final class CrashDispatcher implements Thread.UncaughtExceptionHandler {

    private static CrashDispatcher instance;

    private final Thread.UncaughtExceptionHandler previousHandler;
    private Function3<? super CrashDispatcher, ? super Thread, ? super Throwable, Unit> crashCallback;
    private Context context;
    private Thread crashThread;

    private CrashDispatcher(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    public static synchronized CrashDispatcher getInstance() {
        if (instance == null) {
            instance = new CrashDispatcher(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    public void setCrashCallback(Function3<? super CrashDispatcher, ? super Thread, ? super Throwable, Unit> callback) {
        this.crashCallback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        crashThread = thread;
        if (crashCallback != null) {
            crashCallback.invoke(this, thread, throwable);
        } else {
            dispatch(throwable);
        }
    }

    /**
     * Logs the crash, with the package of the context set for it, and hands it to the earlier handler.
     */
    public void dispatch(Throwable throwable) {
        String app = context != null ? context.getPackageName() : "";
        TLogger.logErrorThrowable("其他", app, "CrashDispatcher", throwable);
        Thread thread = crashThread != null ? crashThread : Thread.currentThread();
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
