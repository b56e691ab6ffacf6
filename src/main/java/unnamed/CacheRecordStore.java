package unnamed;

import com.fenritra.cache.db.RoomDatabase;

/**
 * The objects ObjectCacheHelper keeps in the database: one row a key in t_cache_object of
 * cache_DB.db (CacheDatabase, its DAO CacheObjectDao), the serialized object with its update time
 * and its end time (-1: never expires).
 */
public final class CacheRecordStore {

    private static CacheRecordStore instance;

    public static synchronized CacheRecordStore getInstance() {
        if (instance == null) {
            CacheDatabase.setContextProvider(AppContext::getContext);
            instance = new CacheRecordStore();
        }
        return instance;
    }

    /** The record saved under name, or null when there is none. */
    public CacheItem query(String name) {
        CacheObject cache = CacheDatabase.getInstance().getDatabase().cacheObjectDao().query(name);
        if (cache == null) {
            return null;
        }
        CacheItem item = new CacheItem();
        item.setName(cache.classKey);
        item.setData(cache.objectData);
        item.setSize(cache.updateTime == null ? 0L : cache.updateTime);
        item.setTime(cache.endTime == null ? -1L : cache.endTime);
        return item;
    }

    /** Replaces the record of the item's name; true when it was written. */
    public boolean save(CacheItem item) {
        CacheObject cache = new CacheObject();
        cache.classKey = item.getName();
        cache.objectData = item.getData();
        cache.updateTime = item.getSize();
        cache.endTime = item.getTime();
        RoomDatabase database = CacheDatabase.getInstance().getDatabase();
        return database.runInTransaction(() -> {
            database.getOpenHelper().getWritableDatabase()
                    .delete("t_cache_object", "class_key = ?", new Object[]{item.getName()});
            return database.cacheObjectDao().insert(cache) != -1;
        });
    }
}
