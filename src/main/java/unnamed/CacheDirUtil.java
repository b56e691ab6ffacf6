/*
 * Resolves a writable cache folder for a given subfolder name and creates it on demand.
 * getDiskCacheDir starts from getExternalDirectory, uses getInternalDirectory when that returns
 * null, then builds base/RxCache/uniqueName on top of the chosen base. When a level cannot be
 * created, it falls back to the level above it.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 获取项目缓存目录
 */
public class CacheDirUtil {

    /**
     * 获取项目缓存目录路径
     * 优先取外部存储，次选内存区域
     *
     * @param uniqueName 缓存子目录名字
     * @return 目录
     */
    public static File getDiskCacheDir(Context cxt, String uniqueName) {
        // Example: with external storage mounted and uniqueName "img", the result is <external
        // cache>/RxCache/img; otherwise it is <internal cache>/RxCache/img.
        File file = getExternalDirectory(cxt);// 优先取外部存储
        if (file == null) {
            file = getInternalDirectory(cxt);
        }
        try {
            String RxCache = "RxCache";
            File cacheRoot = new File(file, RxCache);
            if (!cacheRoot.exists()) cacheRoot.mkdirs();
            File cacheDir = new File(cacheRoot, uniqueName);
            if (!cacheDir.exists()) cacheDir.mkdirs();
            // The checks step down one level at a time: the subfolder if it exists, else the
            // RxCache root, else the base folder.
            if (cacheDir.exists()) {
                Log.d("getDiskCacheDir", cacheDir.getAbsolutePath());
                return cacheDir;
            } else if (cacheRoot.exists()) {
                Log.d("getDiskCacheDir", cacheRoot.getAbsolutePath());
                return cacheRoot;
            } else {
                Log.d("getDiskCacheDir", file.getAbsolutePath());
            }
        } catch (Exception e) {
            // A null uniqueName makes new File(cacheRoot, null) throw, so the call lands here and
            // returns the base folder.
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 获取外部存储的缓存目录
     *
     * @return 获取路径失败则返回null
     */
    public static File getExternalDirectory(Context cxt) {
        File file = null;
        try {
            boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            // Storage that is not removable counts as available even when its state is not
            // MEDIA_MOUNTED.
            if (isSDPresent || !Environment.isExternalStorageRemovable()) {
                File dir = cxt.getExternalCacheDir();
                if (dir == null) {
                    // getExternalCacheDir can return null, so the app's cache path under the
                    // external storage root is built by hand instead.
                    dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + cxt.getPackageName() + "/cache");
                }
                // Returns null only when the folder is missing and mkdirs fails, or when something
                // throws; that null is what sends getDiskCacheDir to internal storage.
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                } else {
                    file = dir;
                }
            } else {
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 获取内存区域的缓存目录
     *
     * @return 不会null
     */
    public static File getInternalDirectory(Context cxt) {
        File file = cxt.getCacheDir();
        // The folder is returned even when it could not be created, so callers get a non-null File
        // that may not exist.
        if (!file.exists() && !file.mkdirs()) {
            Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return file;
    }
}
