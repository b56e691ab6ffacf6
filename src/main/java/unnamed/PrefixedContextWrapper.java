/*
 * Wraps a Context so the storage it hands out is kept apart by name. Cache, files, external and
 * database locations each get an extra subdirectory under the base location, and shared-preference
 * names get a prefix. Code given this wrapper instead of the base context therefore reads and
 * writes its own copies. Both openOrCreateDatabase overloads go through the overridden
 * getDatabasePath, so databases also land in the subdirectory.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;

public class PrefixedContextWrapper extends ContextWrapper {
    public final String prefix;
    public final String subdirectory;
    public PrefixedContextWrapper(Context base,String prefix,String directoryName) {
        super(base);
        this.prefix=prefix;
        this.subdirectory=directoryName;
    }
    @Override
    public File getCacheDir() {
        return new File(super.getCacheDir(),subdirectory);
    }
    @Override
    public File getDatabasePath(String name) {
        // Only this getter creates the subdirectory; the other directory getters return the File
        // without creating it. For example, the name app.db resolves to the base database folder,
        // then the subdirectory, then app.db.
        File result=new File(super.getDatabasePath(name).getParentFile(), subdirectory);
        result.mkdirs();
        return new File(result, name);
    }
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public File getExternalCacheDir() {
        return new File(super.getExternalCacheDir(), subdirectory);
    }
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public File getExternalFilesDir(String type) {
        return new File(super.getExternalFilesDir(type), subdirectory);
    }
    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), subdirectory);
    }
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // With prefix user and name settings, the base context stores the preferences under
        // user:settings.
        return(super.getSharedPreferences(prefix+":"+name, mode));
    }
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not passed on. The database is opened through SQLiteDatabase
        // directly at the path from the overridden getDatabasePath.
        return(SQLiteDatabase
                .openOrCreateDatabase(getDatabasePath(name), factory));
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return(SQLiteDatabase
                .openOrCreateDatabase(getDatabasePath(name).getPath(), factory,
                        errorHandler));
    }
}
