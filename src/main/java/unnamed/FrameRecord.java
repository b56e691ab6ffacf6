/*
 * A mutable record of one frame or transfer, with its session, timing, retry and state values,
 * byte buffers, dimensions and status flags. It has no behaviour of its own: callers fill it
 * through setters or the public fields and read it back through getters. Because every field is
 * public, a setter and a direct field write have the same effect.
 */
package unnamed;

import java.util.ArrayList;

public class FrameRecord {

    /**
     * Stored by reference, so other holders of this session see the same object.
     */
    public Session session;
    public long timestamp;
    public int retryCount;
    public long deadline;
    /**
     * Starts at -1 rather than the int default of 0, so a record whose state was never set can be
     * told apart from one set to state 0.
     */
    public int state = -1;
    /**
     * A raw ArrayList with no element type; getItems returns this same list, not a copy.
     */
    public ArrayList items;
    public int priority;
    public String title;
    public int errorCode;
    public boolean ready;
    /**
     * payload, signature and buffer keep the caller's arrays as they are, so later changes to
     * those arrays show up in this record.
     */
    public byte[] payload;
    public byte[] signature;
    public int chunkSize;
    public long duration;
    public char[] buffer;
    public int frameWidth;
    public long offset;
    public int frameHeight;
    public boolean completed;
    public boolean active;
    public RequestTiming listener;
    /**
     * Explicitly starts unpaused; setPaused is the only method that changes it.
     */
    public boolean paused = false;

    public FrameRecord() {
        // Sets deadline and offset to 0, which is the same as their default values.
        deadline = 0L;
        offset = 0L;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBuffer(char[] buffer) {
        this.buffer = buffer;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setListener(RequestTiming listener) {
        this.listener = listener;
    }

    public Session getSession() {
        return session;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getState() {
        return state;
    }

    public ArrayList getItems() {
        return items;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public long getOffset() {
        return offset;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isReady() {
        return ready;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Any int is accepted, including the -1 start value; no range is checked.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
