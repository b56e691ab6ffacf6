package unnamed;

import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The database file DatabaseHelper opens: whether it is there, and putting the database the app
 * ships (raw resource named like the file) in its place.
 */
public final class DatabaseFileHelper {

    /** No folder for the database yet. */
    public static final int STATUS_NO_DIR = 0;
    /** The folder is there, the file is not. */
    public static final int STATUS_NO_FILE = 1;
    /** The file is there and can be opened. */
    public static final int STATUS_READY = 2;

    private DatabaseFileHelper() {
    }

    public static int getDatabaseStatus(String dbDir, String dbPath) {
        if (new File(dbPath).isFile()) {
            return STATUS_READY;
        }
        return new File(dbDir).isDirectory() ? STATUS_NO_FILE : STATUS_NO_DIR;
    }

    /**
     * Copies the shipped database (raw resource dbName without its extension) to dbPath. Without
     * one, only the folder is made and SQLite creates an empty database there. key is the shipped
     * file's key; the shipped file of this build is plain SQLite, so it is not used.
     */
    public static void copyDatabase(String dbDir, String dbPath, Resources resources, String dbName, String key) {
        new File(dbDir).mkdirs();
        String name = dbName.contains(".") ? dbName.substring(0, dbName.indexOf('.')) : dbName;
        int id = resources.getIdentifier(name, "raw", AppContext.getContext().getPackageName());
        if (id == 0) {
            Log.w("DatabaseFileHelper", "no shipped database " + dbName);
            return;
        }
        try (InputStream in = resources.openRawResource(id); OutputStream out = new FileOutputStream(dbPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("DatabaseFileHelper", "copy " + dbName, e);
            new File(dbPath).delete();
        }
    }
}
