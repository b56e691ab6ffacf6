/*
 * A single log record. The constructor stamps the time, thread id, process id and the caller's
 * file and line, append builds the message, and toString joins a header and the body. The header
 * reads as [time level/tag/prefix pid:threadId file:line], with the level turned into a name by
 * LogLevels, and the body is a space followed by the message.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    public String tag = null;
    public String prefix = "HA";
    public int level = 0;
    public long timeMillis = 0L;
    public long threadId = 0L;
    public int pid;
    public String fileName;
    public int lineNumber;
    public int stackDepth = 0;
    public final StringBuilder message = new StringBuilder();

    public LogEntry(int stackDepth, String tag, int level, String prefix) {
        this.stackDepth = stackDepth;
        this.tag = tag;
        this.level = level;
        // A null prefix keeps the default HA.
        if (prefix != null) {
            this.prefix = prefix;
        }

        this.captureCallSite();
    }

    public <T> LogEntry append(T v) {
        this.message.append(v);
        return this;
    }

    /**
     * Returns the header alone; formatBody returns the body alone, with its leading space.
     */
    public String format() {
        StringBuilder buf = new StringBuilder();
        this.appendHeader(buf);
        return buf.toString();
    }

    public final StringBuilder appendHeader(StringBuilder buf) {
        SimpleDateFormat dtfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        buf.append('[').append(dtfmt.format(this.timeMillis));
        String level = LogLevels.levelName(this.level);
        buf.append(' ').append(level).append('/').append(this.tag);
        buf.append('/').append(this.prefix).append(' ');
        buf.append(this.pid).append(':').append(this.threadId).append(' ');
        buf.append(this.fileName).append(':').append(this.lineNumber).append(']');
        return buf;
    }

    public String formatBody() {
        StringBuilder buf = new StringBuilder();
        this.appendBody(buf);
        return buf.toString();
    }

    public final StringBuilder appendBody(StringBuilder buf) {
        buf.append(' ').append(this.message.toString());
        return buf;
    }

    public final LogEntry captureCallSite() {
        this.timeMillis = System.currentTimeMillis();
        Thread currentThread = Thread.currentThread();
        this.threadId = currentThread.getId();
        this.pid = android.os.Process.myPid();
        StackTraceElement[] trace = currentThread.getStackTrace();
        // stackDepth picks the frame to report from the current thread's stack trace, so callers
        // set it by how many calls lie between them and this method. When the trace is too short,
        // fileName stays null and lineNumber stays 0.
        if (trace.length > this.stackDepth) {
            StackTraceElement e = trace[this.stackDepth];
            this.fileName = e.getFileName();
            this.lineNumber = e.getLineNumber();
        }

        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(4096);
        this.appendHeader(builder);
        this.appendBody(builder);
        return builder.toString();
    }
}
