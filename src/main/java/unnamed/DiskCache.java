package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small object cache on disk (the Mine page keeps its last good config in it): each cache name
 * is a folder under the app's cache directory, each key a file holding one serialized object.
 * (The Kotlin file DiskCache.kt beside it is another class, a copy of an image library's cache
 * that stays out of the build.)
 */
public final class DiskCache {
    private static final Map<String, DiskCache> instances = new HashMap<>();

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /** The cache of that name; one instance per folder. */
    public static synchronized DiskCache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        DiskCache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new DiskCache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Stores the object under key, replacing what was there; a failed write leaves no file. */
    public synchronized void put(String key, Serializable value) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "DiskCache", e);
            file.delete();
        }
    }

    /** The object stored under key, or null when there is none or it can't be read. */
    public synchronized Object getAsObject(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            TLogger.logErrorThrowable("其他", "base", "DiskCache", e);
            return null;
        }
    }
}
