/*
 * Holds a byte array plus an optional alternate array that, when non-null, takes precedence for
 * getData and getBuffer, while getHeader returns a size value stored separately through setSize.
 */
package unnamed;

public class ByteSource implements ZipBuffer {
    public ShortValue size;

    public byte[] data;

    public byte[] alternate;

    @Override
    public ShortValue getHeader() {
        return size;
    }

    @Override
    public ShortValue getTrailer() {
        // Built from data on every call, so data must be set first.
        return new ShortValue(data.length);
    }

    @Override
    public void writeRaw(byte[] buf, int off, int len) {
        // Copies the slice into a fresh array, so later writes to buf do not reach data; alternate
        // is left as is and still shadows it.
        byte[] newData = new byte[len];
        System.arraycopy(buf, off, newData, 0, len);
        setData(newData);
    }

    @Override
    public byte[] getRawBytes() {
        return data;
    }

    @Override
    public byte[] getData() {
        // A non-null alternate always wins over data, here and in getBuffer.
        if(alternate != null) return alternate;
        return getRawBytes();
    }

    public void setSize(ShortValue size) {
        this.size = size;
    }

    @Override
    public ShortValue getBuffer() {
        if(alternate != null) return new ShortValue(alternate.length);
        return getTrailer();
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
