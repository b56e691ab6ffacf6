// Stand-in for Tencent MMKV (com.tencent:mmkv, served, but its native library libmmkv.so is built for
// Android's libc and can't load in the JVM that runs the app here). Only the members the app calls:
// the key-value store lives, as MMKV's does, in a file per store id under <filesDir>/mmkv; here the
// file is a plain properties file, written through on every encode.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static String rootDir;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                android.util.Log.w("MMKV", "can't read " + file, e);
            }
        }
    }

    /** As MMKV's: the stores go to {@code <filesDir>/mmkv}; returns that directory. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(new File(rootDir, mmapID));
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            android.util.Log.w("MMKV", "can't write " + file, e);
            return false;
        }
    }
}
