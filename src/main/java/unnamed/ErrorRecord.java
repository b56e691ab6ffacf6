/*
 * Holds one error report: a process id, a message, a numeric type and a time in milliseconds. It
 * is filled either directly or from a log event.
 */
package unnamed;

public class ErrorRecord {
    public int processId;
    public String message;
    public int errorType;
    public long timestamp;

    public ErrorRecord(int processId, String message, int errorType, long timestamp) {
        this.processId = processId;
        this.message = message;
        this.errorType = errorType;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return this.message;
    }

    public int getProcessId() {
        return this.processId;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void parseErrorType(String errorTypeStr) {
        // "anr" gives 0, "crash" gives 1 and "event" gives 3. Any other string, including
        // "eventError", gives 2, and a null string throws.
        this.errorType = errorTypeStr.equals("anr") ? 0 : errorTypeStr.equals("crash") ? 1 : errorTypeStr.equals("eventError") || !errorTypeStr.equals("event") ? 2 : 3;
    }

    public ErrorRecord(LogEvent event) {
        // A null event leaves every field at its default. processId is never set by this
        // constructor, so it stays 0.
        if (event != null) {
            this.parseErrorType(event.getLogType());
            this.setMessage(event.getJsonData());
            this.timestamp = System.currentTimeMillis();
        }
    }
}
