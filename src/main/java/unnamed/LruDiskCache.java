/*
 * Adapts a disk LRU cache to the LockedCache store operations, with the DiskConverter turning
 * streams into values and back. The disk cache is opened once in the constructor. If that open
 * throws, the failure is logged, diskCache stays null, and every store method then returns false
 * or null. Each operation catches its own exceptions, logs them and reports failure, so callers
 * get false or null instead of an exception. Expiry is judged apart from the cache, by the stored
 * file's last-modified time.
 */
package unnamed;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public class LruDiskCache extends LockedCache {

    public DiskLruCache diskCache;   // Disk lru cache.
    public DiskConverter converter; // disk read and write

    /**
     * LruDiskCache constructor
     *
     * @param diskConverter disk reader and writer
     * @param diskDir       disk cache dir
     * @param appVersion    disk cache version
     * @param diskMaxSize   maxSize
     */
    public LruDiskCache(DiskConverter diskConverter, File diskDir, int appVersion, long diskMaxSize) {
        // Fails at once on a null converter, before any disk work.
        converter = CacheUtils.checkNotNull(diskConverter, "diskConverter ==null");
        try {
            diskCache =  DiskLruCache.U(diskDir, appVersion, 1, diskMaxSize);
        } catch (Exception e) {
            BusinessLogger.logBusinessEvent("RXCache", "RXCache", "LruDiskCache", "mDiskLruCache init fail", e);
        }
    }

    @Override
    public boolean existsInStore(String key) {
        if (diskCache == null) {
            return false;
        }
        try {
            // A non-null result from N counts as present, and an exception counts as absent.
            return diskCache.N(key) != null;
        } catch (Exception e) {
            BusinessLogger.logBusinessEvent("RXCache", "RXCache", "LruDiskCache", "doContainsKey", e);
            return false;
        }
    }

    @Override
    public <T> CacheResult<T> getInStore(Type type, String key) {
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.c editor = diskCache.L(key);
            if (editor == null) {
                return null;
            }
            // Read the stored value
            InputStream source = editor.f(0);
            if (source != null) {
                CacheResult cacheResult;
                try {
                    cacheResult = converter.load(source, type);
                } catch (Exception e) {
                    CacheUtils.close(source);
                    editor.a();
                    throw e;
                }
                CacheUtils.close(source);
                editor.e();
                return cacheResult;
            } else {
                editor.a();
            }
        } catch (Exception e) {
            BusinessLogger.logBusinessEvent("RXCache", "RXCache", "LruDiskCache", "doLoad", e);
        }
        return null;
    }

    @Override
    public boolean removeFromStore(String key) {
        if (diskCache == null) {
            return false;
        }
        try {
            return diskCache.Z(key);
        } catch (Exception e) {
            BusinessLogger.logBusinessEvent("RXCache", "RXCache", "LruDiskCache", "doRemove", e);
            return false;
        }
    }

    @Override
    public <T> boolean putInStore(String key,T value) {
        if (diskCache == null) {
            return false;
        }
        try {
            DiskLruCache.c editor = diskCache.L(key);
            if (editor == null) {
                return false;
            }
            // Write the value to disk
            OutputStream outputStream = editor.g(0);
            if (outputStream != null) {
                boolean is = converter.write(outputStream, value);
                CacheUtils.close(outputStream);
                editor.e();
                // Returns the converter's own success flag, after the stream is closed and
                // editor.e() is called.
                return is;
            } else {
                editor.a();
            }
        } catch (Exception e) {
            BusinessLogger.logBusinessEvent("RXCache", "RXCache", "LruDiskCache", "doSave", e);
        }
        return false;
    }

    @Override
    public boolean isExpired(String key,long time) {
        if (diskCache == null) {
            return false;
        }
        boolean isExpired = false;
        // A time of -1 or lower means an entry never expires.
        if (time > -1) {
            // Checks the file named key plus ".0" under diskCache.S(); for the key "abc" that is
            // "abc.0".
            File file = new File(diskCache.S(), key + ".0");
            isExpired = isFileExpired(file, time);
        }
        return isExpired;
    }

    public final boolean isFileExpired(File target, long diskTime) {
        if (!target.exists()) {
            return false;
        }
        // Example: a file modified 10 000 ms ago with diskTime 5 000 is expired. An age exactly
        // equal to diskTime is not expired, and a missing file never is.
        long diff = System.currentTimeMillis() - target.lastModified();
        return diff > diskTime;
    }
}
