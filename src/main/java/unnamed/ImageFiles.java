package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picked image files of UriPathUtils: a temporary copy of a document uri in the cache, its
 * content type and whether that type is an image.
 */
public final class ImageFiles {

    private ImageFiles() {
    }

    /** Where a copy of the uri's content goes: the cache's "uri_temp" folder, under the uri's last name. */
    public static File getTempFile(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "uri_temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return new File(dir, new File(name).getName());
    }

    /** Copies the stream into the file and closes the stream; a failed copy is logged. */
    public static void writeToFile(InputStream in, File file) {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            TLogger.logErrorThrowable("其他", "base", "ImageFiles", e);
        }
    }

    /** The uri's content type from its provider, or from its file extension. */
    public static String getFileType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(type)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        }
        return type;
    }

    public static boolean isImage(Context context, String type) {
        return type != null && type.startsWith("image/");
    }
}
