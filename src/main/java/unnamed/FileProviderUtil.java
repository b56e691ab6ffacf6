package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The Uri another app (the camera) may write a file of this app through.
 */
public class FileProviderUtil {
    /**
     * From Android 7 a file:// Uri can't leave the app, so the app's FileProvider gives a
     * content:// one; before that the plain file Uri is used.
     */
    public static Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
