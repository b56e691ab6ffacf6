package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The objects ObjectCacheHelper keeps in the database: one row a key in t_cache_object of
 * cache_DB.db (the table CacheDatabase's migrations lead to), the serialized object with its
 * update time and its end time (-1: never expires).
 */
public final class CacheRecordStore extends SQLiteOpenHelper {

    private static final String TABLE = "t_cache_object";

    private static CacheRecordStore instance;

    private CacheRecordStore(Context context) {
        super(context, "cache_DB.db", null, 5);
    }

    public static synchronized CacheRecordStore getInstance() {
        if (instance == null) {
            instance = new CacheRecordStore(AppContext.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_cache_object (id INTEGER PRIMARY KEY autoincrement,end_time INTEGER,update_time INTEGER,object_data BLOB,class_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached objects can be fetched again, so an older table is replaced.
        db.execSQL("drop table if exists " + TABLE);
        onCreate(db);
    }

    /** The record saved under name, or null when there is none. */
    public CacheItem query(String name) {
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"class_key", "object_data", "update_time", "end_time"},
                "class_key = ?", new String[]{name}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CacheItem item = new CacheItem();
            item.setName(cursor.getString(0));
            item.setData(cursor.getBlob(1));
            item.setSize(cursor.getLong(2));
            item.setTime(cursor.getLong(3));
            return item;
        }
    }

    /** Replaces the record of the item's name; true when it was written. */
    public boolean save(CacheItem item) {
        ContentValues values = new ContentValues();
        values.put("class_key", item.getName());
        values.put("object_data", item.getData());
        values.put("update_time", item.getSize());
        values.put("end_time", item.getTime());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, "class_key = ?", new String[]{item.getName()});
            boolean saved = db.insert(TABLE, null, values) != -1;
            db.setTransactionSuccessful();
            return saved;
        } finally {
            db.endTransaction();
        }
    }
}
