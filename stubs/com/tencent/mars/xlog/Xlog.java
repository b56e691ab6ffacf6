package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for Tencent Mars xlog's com.tencent.mars.xlog.Xlog (not served; the real one writes
 * through the native libmarsxlog into compressed .xlog files). This one writes plain text lines,
 * "[level][time][pid, tid*][tag] message", to the file Log.appenderOpen names.
 */
public class Xlog implements Log.LogImp {

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    static boolean consoleOpen;
    private static int minLevel;
    private static int mode = AppednerModeAsync;
    private static File file;
    private static final StringBuilder buffer = new StringBuilder();

    static synchronized void open(int level, int appenderMode, String logDir, String namePrefix) {
        minLevel = level;
        mode = appenderMode;
        new File(logDir).mkdirs();
        file = new File(logDir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
    }

    /**
     * level 0..5 = verbose, debug, info, warn, error, fatal. The main thread's entries are marked
     * with "*" after the thread id, as Mars does.
     */
    public static synchronized void logWrite2(int level, String tag, String filename, String funcname, int line,
                                              int pid, long tid, long maintid, String log) {
        if (file == null || level < minLevel) {
            return;
        }
        buffer.append('[').append(LEVELS[Math.max(0, Math.min(level, 5))]).append("][")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append("][").append(pid).append(", ").append(tid).append(tid == maintid ? "*" : "")
                .append("][").append(tag).append("] ").append(log).append('\n');
        if (consoleOpen) {
            System.out.println(tag + ": " + log);
        }
        if (mode == AppednerModeSync) {
            flush();
        }
    }

    static synchronized void flush() {
        if (file == null || buffer.length() == 0) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException e) {
            System.err.println("xlog: " + e);
        }
    }

    static synchronized void close() {
        flush();
        file = null;
    }
}
