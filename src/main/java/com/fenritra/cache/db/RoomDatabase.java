package com.fenritra.cache.db;

import androidx.room.Database;

import unnamed.CacheObject;
import unnamed.CacheObjectDao;

/**
 * cache_DB.db, the object cache (CacheDatabase builds it; RoomDatabase_Impl is what Room's
 * processor makes of this class).
 */
@Database(entities = {CacheObject.class}, version = 5, exportSchema = false)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    public abstract CacheObjectDao cacheObjectDao();
}
