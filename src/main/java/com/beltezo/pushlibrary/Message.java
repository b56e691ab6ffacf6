/*
 * Builds and prints log entries for the push library. Each static factory returns a fresh
 * LogBuilder at its level, or at NONE when debug output is off. Callers chain addBody, addExtra
 * and setThrowable, then finish with print, which hands the accumulated text to TLogger according
 * to the level.
 */
package com.beltezo.pushlibrary;

import unnamed.TLogger;

public final class Message {
    private static final String TAG = "SuiPush";

    private Message() {
        throw new RuntimeException("impermissible construction");
    }

    /**
     * Read when a builder is created, so a builder made before setDebug(false) still prints.
     */
    private static boolean isDebug = true;

    public static void setDebug(boolean isDebug) {
        Message.isDebug = isDebug;
    }

    public static LogBuilder v() {
        return new LogBuilder(isDebug ? LogBuilder.VERBOSE : LogBuilder.NONE);
    }

    public static LogBuilder d() {
        return new LogBuilder(isDebug ? LogBuilder.DEBUG : LogBuilder.NONE);
    }

    public static LogBuilder i() {
        return new LogBuilder(isDebug ? LogBuilder.INFO : LogBuilder.NONE);
    }

    public static LogBuilder w() {
        return new LogBuilder(isDebug ? LogBuilder.WARN : LogBuilder.NONE);
    }

    public static LogBuilder e() {
        return new LogBuilder(isDebug ? LogBuilder.ERROR : LogBuilder.NONE);
    }

    public static class LogBuilder {
        public static final int NONE = 0;
        public static final int ERROR = 1;
        public static final int WARN = 2;
        public static final int INFO = 3;
        public static final int DEBUG = 4;
        public static final int VERBOSE = 5;

        /**
         * Each addBody or addExtra appends one bracketed line; for example, addExtra("Name", "op")
         * adds "Extra[Key:Name,Value:op]" and a newline.
         */
        private StringBuilder buffer = new StringBuilder();
        private Throwable throwable;
        private int level;

        public LogBuilder(int level) {
            this.level = level;
        }

        public LogBuilder addBody(String body) {
            buffer.append("Body[").append(body)
                    .append("]")
                    .append("\n");
            return this;
        }

        /**
         * The extra goes through StringBuilder.append(Object), so a null prints as "null" and a
         * map prints via its toString.
         */
        public LogBuilder addExtra(String key, Object extra) {
            buffer.append("Extra[").append("Key:").append(key)
                    .append(",Value:").append(extra)
                    .append("]")
                    .append("\n");
            return this;
        }

        public LogBuilder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public void print() {
            switch (level) {
                // NONE, and any level outside 0 to 5, print nothing.
                case NONE:
                    break;
                case ERROR:
                    // Only ERROR passes the throwable on; at every other level it is dropped.
                    TLogger.logWarnWithThrowable("Push","Push", TAG, buffer.toString(), throwable);
                    break;
                case WARN:
                    TLogger.logVerbose("Push",TAG, buffer.toString());
                    break;
                case INFO:
                    TLogger.logSimple("Push",TAG, buffer.toString());
                    break;
                case DEBUG:
                // DEBUG and VERBOSE share one output call.
                case VERBOSE:
                    TLogger.logDebugWithPrefix("Push",TAG, buffer.toString());
                    break;
                default:
                    break;
            }
        }
    }
}
