/*
 * Reads and writes cached objects in the SQLite table t_cache_object through Room. The constructor
 * builds one statement adapter each for insert, delete and update, all bound to the same database.
 * insert runs its adapter inside a transaction and returns the new row id, and query looks up a
 * row by class key and maps its five columns back into a CacheObject. The column order of every
 * SQL string matches the bind indices 1 to 5, so the adapters and the cursor mapping must change
 * together.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CacheObjectDao2 implements CacheObjectDao {
    /**
     * Database that the adapters compile their statements against and that insert and query run
     * on.
     */
    public final RoomDatabase __db;

    /**
     * Uses INSERT OR ABORT, so a row whose id already exists makes the statement fail instead of
     * replacing the old row.
     */
    public final EntityInsertionAdapter __insertionAdapterOfCacheObject;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheObject;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheObject;

    public CacheObjectDao2(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCacheObject = new EntityInsertionAdapter<CacheObject>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `t_cache_object`(`id`,`class_key`,`object_data`,`update_time`,`end_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheObject value) {
                if (value.cacheId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.cacheId);
                }
                if (value.classKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.classKey);
                }
                if (value.objectData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.objectData);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.updateTime);
                }
                if (value.endTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.endTime);
                }
            }
        };
        // Deletes by id alone, so only cacheId is bound; a null cacheId binds NULL, and `id =
        // NULL` is never true in SQL, so no row is deleted.
        this.__deletionAdapterOfCacheObject = new EntityDeletionOrUpdateAdapter<CacheObject>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `t_cache_object` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheObject value) {
                if (value.cacheId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.cacheId);
                }
            }
        };
        this.__updateAdapterOfCacheObject = new EntityDeletionOrUpdateAdapter<CacheObject>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all five columns of the row whose id is bound in slot 6.
                return "UPDATE OR ABORT `t_cache_object` SET `id` = ?,`class_key` = ?,`object_data` = ?,`update_time` = ?,`end_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheObject value) {
                if (value.cacheId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.cacheId);
                }
                if (value.classKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.classKey);
                }
                if (value.objectData == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.objectData);
                }
                if (value.updateTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.updateTime);
                }
                if (value.endTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.endTime);
                }
                // Slot 6 repeats cacheId for the WHERE clause, so the row being updated is picked
                // by the object's own id and that id cannot be changed through this adapter.
                if (value.cacheId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.cacheId);
                }
            }
        };
    }

    @Override
    public long insert(CacheObject cache) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and the finally block
        // ends the transaction without committing, so the insert is rolled back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCacheObject.insertAndReturnId(cache);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CacheObject query(String key) {
        final String _sql = "SELECT * FROM t_cache_object WHERE class_key = ?";
        // Takes a pooled query object with one argument slot; it is given back by release in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and `class_key = NULL` matches no row, so query(null) returns
        // null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // All five column indexes are looked up before any row is read; getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks one of them.
            final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfClassKey = _cursor.getColumnIndexOrThrow("class_key");
            final int _cursorIndexOfObjectData = _cursor.getColumnIndexOrThrow("object_data");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
            final CacheObject _result;
            // Only the first row is mapped; the SQL has no ORDER BY, so when several rows share a
            // class_key, SQLite decides which one comes back.
            if (_cursor.moveToFirst()) {
                _result = new CacheObject();
                if (_cursor.isNull(_cursorIndexOfCacheId)) {
                    _result.cacheId = null;
                } else {
                    _result.cacheId = _cursor.getInt(_cursorIndexOfCacheId);
                }
                // getString and getBlob return null for NULL columns, so these two fields need no
                // isNull check, unlike the boxed numeric fields.
                _result.classKey = _cursor.getString(_cursorIndexOfClassKey);
                _result.objectData = _cursor.getBlob(_cursorIndexOfObjectData);
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _result.updateTime = null;
                } else {
                    _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _result.endTime = null;
                } else {
                    _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                }
            } else {
                // No matching row gives null rather than an exception, so callers must check for
                // null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both run even when the
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
