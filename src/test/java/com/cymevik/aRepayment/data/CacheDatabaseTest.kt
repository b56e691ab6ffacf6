package com.cymevik.aRepayment.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheDatabase
import unnamed.ObjectCacheHelper

/** The object cache (cache_DB.db through CacheDatabase's Room database) and its migrations. */
@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun aCacheOfVersionOneIsMigratedToFiveKeepingOnlyTheSkinEntry() {
        // an older app's cache: version 1, one skin entry and one other entry
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cache_DB.db").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("create table t_cache_object (id INTEGER PRIMARY KEY autoincrement,class_key TEXT,object_data BLOB,update_time INTEGER,end_time INTEGER)")
            for (key in listOf("SkinInfo", "AdOperationInfo")) {
                db.execSQL("insert into t_cache_object (class_key,object_data,update_time,end_time) values (?,?,0,-1)",
                    arrayOf<Any>(key, ObjectCacheHelper.serialize(key + "-data")))
            }
            db.version = 1
        }
        // the cache database is opened once a process; this test's process starts here
        CacheDatabase.roomDatabase?.close()
        CacheDatabase.roomDatabase = null
        CacheDatabase.instance = null
        CacheDatabase.contextProvider = CacheDatabase.ContextProvider { context }
        assertEquals("SkinInfo-data", ObjectCacheHelper.readCache<String>("SkinInfo"))
        // MIGRATION_1_2 dropped every entry but the skin
        assertNull(ObjectCacheHelper.readCache<String>("AdOperationInfo"))
        assertEquals(5, CacheDatabase.getInstance().writableDb.version)
        // a new entry is written through the DAO and replaces the one of its key
        ObjectCacheHelper.putCache("a", "AdOperationInfo")
        ObjectCacheHelper.putCache("b", "AdOperationInfo")
        assertEquals("b", ObjectCacheHelper.readCache<String>("AdOperationInfo"))
    }
}
