package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's SQLite databases as the DAOs (DatabaseAccessor) use them: an open helper gives the
 * database, get wraps it with the four calls the DAOs make.
 */
public final class SqlDatabases {

    private SqlDatabases() {
    }

    /** Opens (on first use) and gives the database a DAO works on. */
    public interface OpenHelper {
        SQLiteDatabase getDatabase();
    }

    public static Database get(OpenHelper openHelper) {
        return new Database(openHelper.getDatabase());
    }

    public static final class Database {
        private final SQLiteDatabase database;

        Database(SQLiteDatabase database) {
            this.database = database;
        }

        public Cursor query(String sql, String[] selectionArgs) {
            return database.rawQuery(sql, selectionArgs);
        }

        public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
            return database.update(table, values, selection, selectionArgs);
        }

        public long insert(String table, String nullColumnHack, ContentValues values) {
            return database.insert(table, nullColumnHack, values);
        }

        public int delete(String table, String selection, String[] selectionArgs) {
            return database.delete(table, selection, selectionArgs);
        }
    }
}
