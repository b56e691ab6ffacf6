/*
 * Persists Java-serialized objects in two ways: as byte arrays in CacheRecordStore records keyed
 * by path with an expiry time, or as files under cardDir. Failures are logged and swallowed, so
 * callers get null, an empty array or false rather than an exception. writeFile writes a sibling
 * temp file first and swaps it in only after the object is fully written.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectCacheHelper {
    public static String storageRoot = Environment.getExternalStorageDirectory() + "";

    public static String appRoot = storageRoot + File.separator
            + ".mymoneysms";
    /**
     * readFile and writeFile build their file paths by appending the given name to this prefix.
     */
    public static String cardDir = appRoot + "card" + File.separator;

    /**
     * Returns null when no record exists, the record has expired, or deserializing fails. The cast
     * to T is unchecked, so a wrong type surfaces only where the caller uses the result.
     */
    public static <T> T readCache(String path) {
        T temp = null;
        try {

            CacheItem cache = CacheRecordStore.getInstance().query(path);
            boolean exist = false;
            long currentTime = System.currentTimeMillis();
            if (cache != null) {
                long entailTime = cache.getTime();
                // -1 表示永不过期
                if (entailTime == -1 || currentTime < entailTime) {
                    exist = true;
                }
            }
            if (exist) {
                temp = (T) deserialize(cache.getData());
            }

        } catch (Exception e) {
            TLogger.logErrorThrowable("序列化异常", "", "", e);
        }

        return temp;
    }

    public static boolean putCache(Serializable n, String path) {
        CacheItem cache = new CacheItem();
        cache.setName(path);
        cache.setSize(DateUtils2.currentTimestamp().getTime());
        // Records saved here never expire, because readCache treats -1 as no expiry.
        cache.setTime(-1L);
        byte[] data = serialize(n);
        // serialize signals failure with an empty array, so nothing is saved in that case.
        if (data.length == 0) {
            return false;
        }
        cache.setData(data);
        try {
            return CacheRecordStore.getInstance().save(cache);
        } catch (Exception e) {
            TLogger.logErrorThrowable("序列化异常", "", "", e);

        }
        return false;
    }

    /**
     * Returns null if the bytes cannot be read back as an object.
     */
    public static Object deserialize(byte[] bt) {
        Object obj = null;
        ByteArrayInputStream baip = new ByteArrayInputStream(bt);
        try {
            ObjectInputStream ois = new ObjectInputStream(baip);
            obj = ois.readObject();
            ois.close();
            baip.close();
        } catch (Exception e) {
            TLogger.logErrorThrowable("序列化异常", "", "", e);
        }
        return obj;
    }


    /**
     * Starts from an empty array so that a failed write returns zero bytes instead of null. The
     * bytes are taken after flush so that buffered object data is included.
     */
    public static byte[] serialize(Serializable s) {
        ByteArrayOutputStream bopArray = new ByteArrayOutputStream();
        byte[] data = new byte[0];
        ObjectOutputStream oopStream = null;
        try {
            oopStream = new ObjectOutputStream(bopArray);
            oopStream.writeObject(s);
            oopStream.flush();
            data = bopArray.toByteArray();
            oopStream.close();
            bopArray.close();
        } catch (Exception e) {
            TLogger.logErrorThrowable("序列化异常", "", "", e);
        }
        return data;
    }

    public static void deleteFile(String fileName) {
        File d = new File(fileName);
        if (d.exists()) {
            boolean status = d.delete();
            if (!status) {
                TLogger.logDebug("MainCacheHelper", "can't delete file");
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be read. A ClassNotFoundException also
     * deletes the file, so that entry is not read again.
     */
    public static Object readFile(String path) {
        File mCacheFile = new File(cardDir + path);
        if (!mCacheFile.exists()) {
            return null;
        }

        Object obj = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(mCacheFile);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
            TLogger.logDebug("", "read object success!");
        } catch (IOException e) {
            TLogger.logDebug("", "read object failed");
            TLogger.logErrorThrowable("序列化异常", "", "", e);

        } catch (ClassNotFoundException e) {
            deleteFile(cardDir + path);
            TLogger.logErrorThrowable("序列化异常", "", "", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                TLogger.logErrorThrowable("序列化异常", "", "", e);
            }
        }
        return obj;
    }

    /**
     * Writes into path + "_temp" and only then replaces the target, so a write that throws leaves
     * the old file untouched.
     */
    public static boolean writeFile(Object object, String path) {
        File mCacheFile = new File(cardDir + path);
        File tempFile = new File(cardDir + path + "_temp");

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // Failures here are only logged. If the directory is still missing, opening the stream
            // throws and the method returns false.
            if (!tempFile.getParentFile().exists()) {
                boolean ret = tempFile.getParentFile().mkdirs();
                if (ret == false) {
                    TLogger.logDebug("MainCacheHelper", "can't make dirs");
                }
            }
            if (!tempFile.exists()) {
                boolean ret = tempFile.createNewFile();
                if (ret == false) {
                    TLogger.logDebug("MainCacheHelper", "can't make new file");
                }
            }

            fos = new FileOutputStream(tempFile);
            oos = new ObjectOutputStream(fos);

            oos.writeObject(object);
            oos.flush();

            // The existing file is removed first so the rename has no target to collide with.
            if (mCacheFile.exists()) {
                mCacheFile.delete();
            }
            tempFile.renameTo(mCacheFile);
            TLogger.logDebug("CacheHelp", "write object success" + path);
            return true;
        } catch (IOException e) {
            TLogger.logDebug("CacheHelp", "write object failed " + Log.getStackTraceString(e) + path);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                TLogger.logErrorThrowable("序列化异常", "", "", e);
            }
        }
        return false;
    }

}
