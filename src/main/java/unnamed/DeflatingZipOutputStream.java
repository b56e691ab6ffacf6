/*
 * Compresses entry data with a Deflater when the entry's compression method is 8, and passes other
 * entries straight to ArchiveOutputStream. putNextEntry resets the deflater and sets its level for
 * each deflated entry. write feeds input and drains output through flushDeflater, and finish
 * drains the rest. The Deflater uses zlib wrapping, so flushDeflater drops the two-byte header
 * from the first chunk and the four-byte trailer from the last, leaving raw deflate data.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

public class DeflatingZipOutputStream extends ArchiveOutputStream {

    public Deflater deflater = new Deflater();
    public byte[] buffer = new byte[4096];
    public boolean headerWritten = false;

    public DeflatingZipOutputStream(OutputStream outputStream, RequestConfig zipparams) {
        super(outputStream, zipparams);
    }

    @Override
    public void putNextEntry(File file, EntryParameters entryParameters) throws ErrorCodeException {
        super.putNextEntry(file, entryParameters);
        if (entryParameters.getCompressionMethod() == 8) {
            deflater.reset();
            // Accepts levels 0 to 9 or DEFAULT_COMPRESSION (-1); a level of 10, for example,
            // throws.
            if ((entryParameters.getCompressionLevel() >= Deflater.NO_COMPRESSION &&
                    entryParameters.getCompressionLevel() <= Deflater.BEST_COMPRESSION) ||
                    entryParameters.getCompressionLevel() == Deflater.DEFAULT_COMPRESSION) {

                deflater.setLevel(entryParameters.getCompressionLevel());
            } else {
                throw new ErrorCodeException("invalid compression level for deflater. compression level should be in the range of 0-9");
            }
        }
    }

    public final void flushDeflater() throws IOException {
        int deflateLength = deflater.deflate(buffer, 0, buffer.length);
        if (deflateLength > 0) {
            if (deflater.finished()) {
                // A final chunk of exactly 4 bytes holds only the trailer, so there is nothing to
                // write.
                if (deflateLength == 4) {
                    return;
                }

                // Part of the trailer was already written with the previous chunk; for example, 1
                // byte here means 3 trailer bytes went out earlier.
                if (deflateLength < 4) {
                    handleMissingTrailerBytes(4 - deflateLength);
                    return;
                }

                deflateLength -= 4;
            }

            // Only the first chunk of an entry carries the zlib header.
            if (!headerWritten) {
                super.write(buffer, 2, deflateLength - 2);//Skip first two bytes
                headerWritten = true;
            } else {
                super.write(buffer, 0, deflateLength);
            }
        }
    }

    @Override
    public void finish() throws IOException, ErrorCodeException {
        if (currentEntryParameters.getCompressionMethod() == 8) {
            if (!deflater.finished()) {
                deflater.finish();
                while (!deflater.finished()) {
                    flushDeflater();
                }
            }
            // Cleared so the next entry's first chunk also has its header skipped.
            headerWritten = false;
        }
        super.finish();
    }

    @Override
    public void closeEntry() throws IOException, ErrorCodeException {
        super.closeEntry();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (currentEntryParameters.getCompressionMethod() != 8) {
            super.write(b, off, len);
        } else {
            deflater.setInput(b, off, len);
            // Drains output until the deflater has taken all the input.
            while (!deflater.needsInput()) {
                flushDeflater();
            }
        }
    }

}
