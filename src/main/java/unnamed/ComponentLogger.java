/*
 * Filters log calls by an enabled flag and a minimum level, builds a LogEntry for each accepted
 * call, and writes it to one static LogWriter shared by every instance.
 */
package unnamed;

public class ComponentLogger {
    public static LogWriter LOGGER = LogManager.getLogWriter();
    public boolean enabled = false;
    public int minLevel = 4;
    public String tag;

    public boolean isLoggable(int i) {
        // Logging is off by default, so nothing is written until enabled is set; with minLevel 4,
        // level 3 is dropped and level 4 passes.
        return this.enabled && i >= this.minLevel;
    }

    public final LogEntry createRecord(int i, String str, String str2) {
        LogEntry logEntry = new LogEntry(7, this.tag, i, str);
        logEntry.append(str2);
        return logEntry;
    }

    public void log(int i, String str, String str2) {
        if (isLoggable(i)) {
            LogEntry createRecord = createRecord(i, str, str2);
            LogWriter logWriter = LOGGER;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(createRecord.format());
            stringBuilder.append(createRecord.formatBody());
            logWriter.write(stringBuilder.toString(), i, str, str2);
        }
    }
}
