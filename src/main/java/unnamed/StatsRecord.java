/*
 * A mutable holder for a status code, message, time range, paging values, count, payload and
 * flags, read and written through getters, setters or its public fields. Every numeric field
 * starts at 0 and every reference field starts at null until it is set.
 */
package unnamed;

public class StatsRecord {
    public int code;
    public String message;
    public long startTime;
    public int mode;
    public int offset;
    public int limit;
    public int count;
    public byte[] payload;
    public long endTime;
    public int flags;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored array itself, so changes made by the caller change this record.
     */
    public byte[] getPayload() {
        return payload;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getFlags() {
        return flags;
    }

    public int getOffset() {
        return offset;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * mode is written here, but no getter for it is defined; it can still be read through the
     * public field.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
