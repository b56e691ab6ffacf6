package com.tencent.mars.xlog;

/**
 * Stands in for Tencent Mars xlog's com.tencent.mars.xlog.Log (not served): the static front of
 * the log appender. appenderOpen names the folder and file prefix; the LogImp set here (Xlog)
 * writes the entries there.
 */
public class Log {

    /** What Xlog implements in Mars; here only the instance that was set is kept. */
    public interface LogImp {
    }

    private static LogImp logImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    /**
     * Entries below level are dropped; mode is Xlog.AppednerModeAsync (buffered until a flush) or
     * Xlog.AppednerModeSync; entries go to logDir/namePrefix_yyyyMMdd.xlog. cacheDir and cacheDays
     * (Mars keeps a memory-mapped cache there) are not used.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        Xlog.open(level, mode, logDir, namePrefix);
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        Xlog.consoleOpen = isOpen;
    }

    public static void appenderClose() {
        Xlog.close();
    }

    public static void appenderFlushSync(boolean isSync) {
        Xlog.flush();
    }
}
