package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG of at most a given size.
 */
public class BitmapCompressor {
    /**
     * Lowers the JPEG quality in steps of 10 until the image has at most maxFileSize bytes (or the
     * quality reaches 10), then writes it to destFilePath. False when it can't be written.
     */
    public static boolean compressToFile(Bitmap bitmap, String destFilePath, int maxFileSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxFileSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream file = new FileOutputStream(destFilePath)) {
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            TLogger.logErrorThrowable("其他", "base", "BitmapCompressor", e);
            return false;
        }
    }
}
