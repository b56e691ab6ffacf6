package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Copies a picked image into the app's cache, where it can be worked on (cropped, compressed)
 * without touching the original.
 */
public final class FileCache {

    private FileCache() {
    }

    /**
     * The copy gets a new name with the image's own extension. A uri that is no image throws
     * TYPE_NOT_IMAGE, one that can't be read TYPE_NO_FIND.
     */
    public static File copyToCache(Activity activity, Uri uri) throws ApiException2 {
        String type = activity.getContentResolver().getType(uri);
        String extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (type == null && !TextUtils.isEmpty(extension)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (type == null || !type.startsWith("image/")) {
            throw new ApiException2(UriErrorType.TYPE_NOT_IMAGE);
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID() + "." + (TextUtils.isEmpty(extension) ? "jpg" : extension));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            throw new ApiException2(UriErrorType.TYPE_NO_FIND);
        }
        return file;
    }
}
