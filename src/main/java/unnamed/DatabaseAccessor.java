/*
 * Base class for database access: query, update, insert and delete each fetch the database through
 * SqlDatabases.get with the stored open helper and delegate the call to it, so subclasses need
 * only supply the helper.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DatabaseAccessor {

    public SqlDatabases.OpenHelper openHelper;

    public DatabaseAccessor(SqlDatabases.OpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    /**
     * Null-safe close that also skips cursors that are already closed, so callers can call it from
     * a finally block without checks.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * The returned cursor belongs to the caller, who must release it, for example through
     * closeCursor.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return SqlDatabases.get(openHelper).query(sql, selectionArgs);
    }

    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        return SqlDatabases.get(openHelper).update(table, values, selection, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return SqlDatabases.get(openHelper).insert(table, nullColumnHack, values);
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        return SqlDatabases.get(openHelper).delete(table, selection, selectionArgs);
    }
}
