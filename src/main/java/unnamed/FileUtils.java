package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the web pages and the log upload: a page's base64 image written to a file, an
 * image check, removing files and folders, and the path behind a picked Uri.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes the image of a base64 text to file. A data URL ("data:image/png;base64,....") is
     * decoded from after its comma. Returns false when the text can't be decoded or written.
     */
    public static boolean base64ToFile(String base64, File file) {
        if (base64 == null || file == null) {
            return false;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            TLogger.logErrorThrowable("其他", "base", "FileUtils", e);
            return false;
        }
    }

    /**
     * True when the file decodes as an image (its bounds are read, not its pixels).
     */
    public static boolean isImageFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public static boolean deleteFile(String path) {
        return StoragePaths.deleteFile(path);
    }

    /**
     * The folder goes with everything in it.
     */
    public static boolean deleteDirectory(String path) {
        return StoragePaths.deleteFile(path);
    }

    public static String getPath(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }
}
