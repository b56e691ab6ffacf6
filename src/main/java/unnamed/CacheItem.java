/*
 * Mutable holder for one cached entry: a type code, a timestamp, a name, raw bytes and a size.
 */
package unnamed;

public class CacheItem {
    public int type;
    public long time;
    public String name;
    public byte[] data;
    public long size;

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * type has a setter but no getter, so it is read through the public field.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * size is set apart from data, so nothing keeps it equal to data.length.
     */
    public void setSize(long size) {
        this.size = size;
    }
}
