/*
 * Mutable data holder for one packet's state: every field is public and most also have a plain
 * getter and setter, so callers may read or write either way. Accessors store and return the given
 * references directly, so byte arrays, the items list and the listener are shared with whoever
 * passed them in.
 */
package unnamed;

import java.util.ArrayList;

public class PacketInfo {
    public char[] buffer;
    public boolean connected;
    public long timestamp;
    public int type;
    /**
     * Stored as a long but exposed through getChecksum as an unsigned 32-bit value.
     */
    public long checksum = 0;

    public long lastModified = 0;
    public byte[] header;
    public boolean locked;
    /**
     * Starts at -1, unlike the other int fields, which default to 0.
     */
    public int index = -1;
    public int mode;
    public boolean visible;
    public int sequenceNo;
    public byte[] iv;
    /**
     * Written only through setKey or the public field; no getter reads it back.
     */
    public byte[] key;
    /**
     * Raw ArrayList, so the element type is not checked at compile time.
     */
    public ArrayList items;
    public int retryCount;
    public String title;
    public String label;
    public int status;
    public boolean enabled;
    public byte[] payload;
    public int flags;
    public long expireTime;
    public RequestTiming session;
    public int dataLength;
    public int dataOffset;
    /**
     * Callback carried with the packet; PacketInfo itself never invokes it.
     */
    public PacketCallback listener;

    public PacketCallback getListener() {
        return listener;
    }

    public void setListener(PacketCallback listener) {
        this.listener = listener;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Masks off the upper 32 bits, so a checksum stored as -1 reads back as 4294967295 and one
     * stored as 0x100000005 reads back as 5.
     */
    public long getChecksum() {
        return this.checksum & 0xFFFFFFFFL;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    /**
     * Returns the stored array itself, not a copy; edits by the caller change this object's
     * header.
     */
    public byte[] getHeader() {
        return this.header;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through key.
     */
    public void setKey(byte[] key) {
        this.key = key;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * label and enabled have setters but no getters, so reads go through the public fields.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Only accessor for buffer; it is set through the public field.
     */
    public char[] getBuffer() {
        return buffer;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public RequestTiming getSession() {
        return session;
    }

    public void setSession(RequestTiming session) {
        this.session = session;
    }
}
