package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * What DatabaseHelper asks of the database it opens: the version the app needs, the upgrade from
 * an older one, and where its messages go (DatabaseMaintainer for the app's database).
 */
public interface DatabaseUpgrader {

    int getVersion();

    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    void debug(String tag, String message);

    void logError(String message, Throwable throwable);
}
