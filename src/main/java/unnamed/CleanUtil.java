package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache and files folders.
 */
public class CleanUtil {

    public static void clearCache() {
        deleteChildren(AppContext.getContext().getCacheDir());
    }

    public static void clearFiles(Context context) {
        deleteChildren(context.getFilesDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
