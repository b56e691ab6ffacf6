/*
 * Mutable record of a payload, timestamp and flags, reachable through both public fields and
 * accessors. setPayload keeps the caller's array itself, so later edits to that array show
 * through.
 */
package unnamed;

public class Message2 {
    public byte[] payload;
    public long timestamp;
    public int flags;

    public byte[] getPayload() {
        return payload;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public int getFlags() {
        return flags;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
