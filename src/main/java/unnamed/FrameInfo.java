/*
 * Mutable record for one media frame: type, flags, payload, size, offset, timing values and
 * dimensions, with no checks or derived values. All fields are public, so setters and direct
 * writes change the same state.
 */
package unnamed;

public class FrameInfo {
    public int frameType;
    public long size;
    public long timestamp;
    public long ptsUs;
    /**
     * setData stores the caller's array itself, so later changes to that array show through this
     * frame.
     */
    public byte[] data;
    public long endTime;
    public long offset;
    public long duration;

    public int width;
    public int height;
    public int flags;

    /**
     * Only type, size, end time and offset have getters; the other fields are read directly.
     */
    public int getFrameType() {
        return frameType;
    }

    public long getSize() {
        return size;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getOffset() {
        return offset;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }



    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPtsUs(long ptsUs) {
        this.ptsUs = ptsUs;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
