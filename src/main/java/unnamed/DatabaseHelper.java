/*
 * Manages one SQLite file per absolute path. getInstance caches helpers, and getDatabase makes
 * sure the file is present, through DatabaseFileHelper or a caller callback, repairs its first 16
 * bytes once, then opens it writable. The version that drives upgrades comes either from the
 * framework's stored version (legacyMode) or from the t_metadata table. onCreate and onUpgrade
 * pass it to DatabaseUpgrader, which also supplies the target version and logging. getDatabase,
 * restoreDatabaseCode, onCreate and onUpgrade are synchronized on the instance, so for one helper,
 * preparation, header repair and opening do not interleave.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Reference header of 16 bytes that restoreDatabaseCode compares the file's start against.
     */
    public static final byte[] sqliteHeaderBytes = {83, 81, 76, 105, 116, 101, 32, 102, 111, 114, 109, 97, 116, 32, 51, 0};
    /**
     * Helpers keyed by absolute database path and shared across the process, so each path gets one
     * helper.
     */
    public static final Map<String, DatabaseHelper> instances = Collections.synchronizedMap(new HashMap<>());
    public Resources resources;
    /**
     * Scratch buffer reused by every restoreDatabaseCode call; that method's synchronization keeps
     * two calls from filling it at once.
     */
    public byte[] headerBuffer;
    public String dbName;
    public String dbDir;
    public String key;
    public DatabaseUpgrader logger;
    public boolean legacyMode;
    public String dbPath;
    /**
     * Set after the first header repair so that getDatabase repairs only once per helper;
     * setHeaderChecked(false) makes the next getDatabase check again.
     */
    public boolean headerChecked;

    public DatabaseHelper(Context context, String dbName, String key, String dbDir, DatabaseUpgrader logger, boolean legacyMode) {
        // The target version given to SQLiteOpenHelper is the upgrader's version, so the framework
        // calls onCreate for a file whose stored version is 0 and onUpgrade for a lower nonzero
        // one.
        super(context, new File(dbDir, dbName).getAbsolutePath(), null, logger.getVersion());
        this.headerBuffer = new byte[16];
        this.headerChecked = false;
        this.resources = context.getResources();
        this.dbName = dbName;
        this.dbDir = dbDir;
        this.key = key;
        this.logger = logger;
        this.legacyMode = legacyMode;
        this.dbPath = new File(dbDir, dbName).getAbsolutePath();
    }

    /**
     * Returns the cached helper for dbDir/dbName. Only the first call for a path constructs one,
     * so a later call for that path gets the existing helper and its key, logger and legacyMode
     * are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context, String dbName, String key, String dbDir, DatabaseUpgrader logger, boolean legacyMode) {
        DatabaseHelper helper;
        synchronized (DatabaseHelper.class) {
            String path = new File(dbDir, dbName).getAbsolutePath();
            Map<String, DatabaseHelper> dbHelperMap = instances;
            helper = dbHelperMap.get(path);
            if (helper == null) {
                helper = new DatabaseHelper(context, dbName, key, dbDir, logger, legacyMode);
                dbHelperMap.put(path, helper);
            }
        }
        return helper;
    }

    /**
     * Returns a writable database, or null when skipPrepare is set and the file status is not 2.
     * Any status other than 2 closes the open handle and re-prepares the file before opening.
     */
    public synchronized SQLiteDatabase getDatabase(boolean skipPrepare, PrepareCallback callback) {
        SQLiteDatabase writableDatabase = null;
        boolean success = true;
        int dbStatus = DatabaseFileHelper.getDatabaseStatus(this.dbDir, this.dbPath);
        if (dbStatus != 2) {
            super.close();
            if (skipPrepare) {
                success = false;
            } else {
                // Status 1 with a callback leaves preparation to the caller; every other case,
                // including status 1 with no callback, hands it to
                // DatabaseFileHelper.copyDatabase.
                if (dbStatus == 1 && callback != null) {
                    callback.onPrepare();
                } else {
                    DatabaseFileHelper.copyDatabase(this.dbDir, this.dbPath, this.resources, this.dbName, this.key);
                }
                this.logger.debug("MyMoneySQLiteOpenHelper", "getDatabase, prepare database success");
            }
        }
        if (success) {
            // The header check comes before the open, so the file is opened with its first 16
            // bytes already restored.
            if (!this.headerChecked) {
                restoreDatabaseCode(this.dbPath);
                this.headerChecked = true;
            }
            try {
                writableDatabase = getWritableDatabase();
            } catch (RuntimeException e) {
                Log.e("MyMoneySQLiteOpenHelper", "error: " + e.getMessage());
                e.printStackTrace();
                // A failure caused by SQLiteDatabaseCorruptException gets exactly one more open
                // attempt; a second failure, or any other cause, propagates to the caller.
                if (e.getCause() instanceof SQLiteDatabaseCorruptException) {
                    writableDatabase = getWritableDatabase();
                } else {
                    throw e;
                }
            }
        }
        return writableDatabase;
    }

    /**
     * In non-legacy mode this reads the first row of t_metadata. An empty table gives -1, and any
     * query failure, such as a missing table, is rethrown wrapped in a checked Exception. The
     * cursor is closed on every path.
     */
    public int getDatabaseVersion(SQLiteDatabase database) throws Exception {
        if (this.legacyMode) {
            return database.getVersion();
        }
        Cursor cursor = null;
        int version = 0;
        try {
            try {
                cursor = database.rawQuery("select database_version from t_metadata", null);
                if (cursor.moveToNext()) {
                    version = cursor.getInt(cursor.getColumnIndex("database_version"));
                    Log.v("MyMoneySQLiteOpenHelper", "数据库当前版本 " + version);
                } else {
                    version = -1;
                }
                return version;
            } catch (Exception e) {
                Log.e("MyMoneySQLiteOpenHelper", "getDatabaseVersion error: " + e.getMessage());
                throw new Exception(e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Writes the standard SQLite header back when the file's first 16 bytes differ from it.
    public final synchronized boolean restoreDatabaseCode(String filePath) {
        // Returns true once a mismatch is found, and false when the file is missing or already
        // matches. Exceptions are logged rather than thrown, and the file is closed on every path.
        boolean succeed = false;
        if (new File(filePath).exists()) {
            RandomAccessFile randomAccessFile = null;
            try {
                try {
                    randomAccessFile = new RandomAccessFile(filePath, "rw");
                    randomAccessFile.seek(0);
                    randomAccessFile.read(this.headerBuffer, 0, 16);
                    boolean headerMatches = true;
                    for (int index = 0; index < 16; index++) {
                        if (this.headerBuffer[index] != sqliteHeaderBytes[index]) {
                            headerMatches = false;
                            break;
                        }
                    }
                    if (!headerMatches) {
                        succeed = true;
                        Log.d("MyMoneySQLiteOpenHelper", "write DataBaseByte");
                        randomAccessFile.seek(0);
                        randomAccessFile.write(sqliteHeaderBytes, 0, 16);
                    }
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        Log.e("MyMoneySQLiteOpenHelper", "restoreDatabaseCode IOException : " + e.getMessage());
                        this.logger.logError("MyMoneySQLiteOpenHelper", e);
                    }
                } catch (Exception e) {
                    Log.e("MyMoneySQLiteOpenHelper", "restoreDatabaseCode error: " + e.getMessage());
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException closeError) {
                            Log.e("MyMoneySQLiteOpenHelper", "restoreDatabaseCode IOException : " + closeError.getMessage());
                            this.logger.logError("MyMoneySQLiteOpenHelper", closeError);
                        }
                    }
                }
            } catch (Throwable error) {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException closeError) {
                        Log.e("MyMoneySQLiteOpenHelper", "restoreDatabaseCode IOException : " + closeError.getMessage());
                        this.logger.logError("MyMoneySQLiteOpenHelper", closeError);
                    }
                }
                // Only Errors reach this handler, since the inner catch takes every Exception;
                // they are rethrown after the file is closed.
                throw error;
            }
        }
        return succeed;
    }

    /**
     * A prepared file can have a stored version of 0 and still hold a metadata version. For
     * example, metadata 5 with target 8 leads to onUpgrade(database, 5, 8). A version of 0 or -1,
     * or a failed read, leaves the file as it is.
     */
    @Override
    public synchronized void onCreate(SQLiteDatabase database) {
        int version = 0;
        try {
            version = getDatabaseVersion(database);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (version > 0) {
            DatabaseUpgrader logger = this.logger;
            StringBuilder message = new StringBuilder();
            message.append("onCreate 执行数据库升级，当前用户的数据库版本为：");
            message.append(version);
            message.append(",需要升级到：");
            message.append(logger.getVersion());
            logger.debug("MyMoneySQLiteOpenHelper", message.toString());
            onUpgrade(database, version, this.logger.getVersion());
        }
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.logger.debug("MyMoneySQLiteOpenHelper", "onUpgrade 执行数据库升级，当前用户的数据库版本为：" + oldVersion + ",需要升级到：" + newVersion);
        int version = 0;
        try {
            version = getDatabaseVersion(database);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version recorded in the file wins over the framework's: framework 3 with metadata 5
        // gives the upgrader 5. A failed read leaves 0 and an empty table gives -1, and either
        // value is passed on as the old version.
        if (version != oldVersion) {
            oldVersion = version;
        }
        this.logger.onUpgrade(database, oldVersion, newVersion);
    }

    public void setHeaderChecked(boolean headerChecked) {
        this.headerChecked = headerChecked;
    }

    public interface PrepareCallback {
        void onPrepare();
    }
}
