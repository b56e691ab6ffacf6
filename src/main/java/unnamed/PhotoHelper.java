/*
 * Makes photo files under the cache photo directory and shrinks images given as a content Uri or a
 * file path. Both compress methods return the input path unchanged when that file exists and holds
 * 1 to maxFileSize bytes. Otherwise they decode a scaled bitmap and pass it to saveCompressed,
 * which writes it under a new timestamped JPEG name and falls back to the original path if
 * compression fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PhotoHelper {
    public static final String photoDir = CachePaths.photoDir;

    /**
     * Returns true only when the directory was newly made. An existing path, even a plain file,
     * gives false.
     */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        if (dir.exists())
            return false;
        else{
            return dir.mkdirs();
        }
    }
    /**
     * The directory and the name are joined with no separator, so photoDir must end with one for
     * the file to land inside it. The file itself is not created.
     */
    public static File createTempPhotoFile() {
        String dir = CachePaths.photoDir;
        ensureDir(dir);
        StringBuilder sb = new StringBuilder();
        sb.append(dir);
        sb.append(createTempName());
        return new File(sb.toString());
    }

    /**
     * The name has millisecond precision, so two names made in the same millisecond are equal.
     */
    public static String createTimeStamp() {
        return DateUtils2.formatDate(new Date(DeviceInfo.currentTimeMillis()),
                    "yyyyMMddHHmmssSSS");
    }

    public static String createPhotoName() {
        return createTimeStamp() + ".jpg";
    }
    /**
     * A Uri that resolves to an empty path returns that path as is. Example with maxFileSize
     * 204800: a 150000-byte file is returned unchanged, while a missing or 300000-byte file is
     * decoded within maxWidth by maxHeight and saved again.
     */
    public static String compressUri(@NonNull Context context, Uri uri, int maxWidth, int maxHeight, int maxFileSize) {
        String uriPath = UriPathResolver.getPath(context, uri);

        if (!TextUtils.isEmpty(uriPath)) {
            File uriFile = new File(uriPath);

            if (uriFile.exists()) {
                long fileSize = uriFile.length();

                if ((fileSize > 0) && (fileSize <= maxFileSize)) {
                    return uriPath;
                }
            }

            Bitmap bitmap = null;

            try {
                bitmap = BitmapUtil.decodeBitmapFromUri(context.getContentResolver(), uri, maxWidth,
                        maxHeight);
            } catch (IOException e) {
                // A decode failure is only logged. bitmap stays null, so the unchanged path is
                // returned.
                TLogger.logErrorThrowable("其他", "base", "MymoneyPhotoHelper", e);
            }

            if (bitmap != null) {
                File toSaveDir = new File(photoDir);
                uriPath = saveCompressed(toSaveDir, uriPath, bitmap, maxFileSize);
            }
        }

        return uriPath;
    }
    public static String compressPath(@NonNull Context context, String path,
                                      int maxWidth, int maxHeight, int maxFileSize) {
        if (!TextUtils.isEmpty(path)) {
            File uriFile = new File(path);

            if (uriFile.exists()) {
                long fileSize = uriFile.length();

                if ((fileSize > 0) && (fileSize <= maxFileSize)) {
                    return path;
                }
            }

            Bitmap bitmap = null;

            try {
                bitmap = BitmapUtil.decodeBitmapFromFile(context.getContentResolver(), new File(path),
                        maxWidth, maxHeight);
            } catch (IOException e) {
                TLogger.logErrorThrowable("其他", "base", "MymoneyPhotoHelper", e);
            }

            if (bitmap != null) {
                File toSaveDir = new File(photoDir);
                path = saveCompressed(toSaveDir, path, bitmap, maxFileSize);
            }
        }

        return path;
    }
    /**
     * bmp is always recycled by the end of this call, so callers must not use it afterwards.
     */
    public static String saveCompressed(File saveDir, String originalPath,
                                         Bitmap bmp, int maxFileSize) {
        if (!saveDir.exists()) {
            FileCompat.ensureDirectory(saveDir);
        }

        String fileName = createPhotoName();
        String destFilePath = new File(saveDir, fileName).getAbsolutePath();

        if (!BitmapCompressor.compressToFile(bmp, destFilePath, maxFileSize)) {
            destFilePath = originalPath;
        }

        if (!bmp.isRecycled()) {
            bmp.recycle();
        }

        return destFilePath;
    }

    public static String createTempName() {
        return createTimeStamp() + "_tmp.jpg"; // yyyyMMddHHmmssSSS_tmp.jpg
    }
}
