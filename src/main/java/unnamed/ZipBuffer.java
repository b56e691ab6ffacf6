/*
 * Exposes raw bytes, data and writing, where writeRaw may throw ZipException, plus header, buffer
 * and trailer accessors.
 */
package unnamed;

import java.util.zip.ZipException;

public interface ZipBuffer {
    byte[] getRawBytes();

    void writeRaw(byte[] data, int offset, int length) throws ZipException;

    byte[] getData();

    ShortValue getHeader();

    ShortValue getBuffer();

    ShortValue getTrailer();
}
