/*
 * Block of raw bytes with a fixed type tag and an optional secondary payload. setData and
 * setSecondaryData store their own copy of the given range through System.arraycopy. While no
 * secondary payload is set, the secondary getters fall back to the primary data and size.
 */
package unnamed;

public final class RawBlock implements BinaryBlock {

    public static final ShortValue TYPE = new ShortValue(44225);
    public byte[] data;
    public byte[] secondaryData;

    @Override
    public ShortValue getType() {
        return TYPE;
    }

    @Override
    public ShortValue getSize() {
        // A block with no data reports size 0 instead of failing.
        return new ShortValue(data == null ? 0 : data.length);
    }

    @Override
    public void setData(byte[] bytes, int offset, int length) {
        // Copies length bytes starting at offset, so the caller may reuse its buffer afterwards.
        // An out-of-range offset or length throws from System.arraycopy.
        data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);
    }

    @Override
    public byte[] getData() {
        return ByteArrays.copy(data);
    }

    @Override
    public byte[] getSecondaryData() {
        return secondaryData == null ? getData() : ByteArrays.copy(secondaryData);
    }

    @Override
    public ShortValue getSecondarySize() {
        return secondaryData == null ? getSize() : new ShortValue(secondaryData.length);
    }

    /**
     * Also fills the primary data while it is still null. For example, setSecondaryData(buf, 2, 4)
     * on a fresh block makes getSize and getSecondarySize both 4, and a later setData replaces
     * only the primary copy.
     */
    @Override
    public void setSecondaryData(byte[] bytes, int offset, int length) {
        secondaryData = new byte[length];
        System.arraycopy(bytes, offset, secondaryData, 0, length);
        if (this.data == null) {
            setData(bytes, offset, length);
        }
    }
}
