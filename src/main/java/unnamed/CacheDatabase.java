/*
 * Lazily builds one Room database file, cache_DB.db, typed as RoomDatabase, allows queries on the
 * main thread, and registers migrations for every step from version 1 to 5; it then wraps the
 * database in a process-wide singleton. setContextProvider must run before the first getInstance,
 * because buildDatabase reads its Context from the provider. Callers pair each getWritableDb with
 * a close: the first raises the shared open counter and the second lowers it, and the Room
 * database is closed when the counter returns to zero.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenritra.cache.db.RoomDatabase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Room数据库
 */
public class CacheDatabase {

    /**
     * Built once by buildDatabase and shared by every CacheDatabase; close() closes this same
     * object.
     */
    public static RoomDatabase roomDatabase;
    /**
     * Counts outstanding getWritableDb calls that have not yet been matched by close(); it starts
     * at zero.
     */
    public AtomicInteger openCount = new AtomicInteger();//多线程操作，安全原子性类
    public static CacheDatabase instance;
    /**
     * Cached writable handle. It is reused while the counter stays above one and fetched again
     * when the counter climbs back to one.
     */
    public static SupportSQLiteDatabase writableDb;

    public interface ContextProvider {
        Context getContext();
    }

    /**
     * Must be set before the first build; buildDatabase dereferences it without a null check.
     */
    public static ContextProvider contextProvider;

    /**
     * Synchronized, so two threads calling this first cannot build the database twice; the Room
     * database is built before the wrapper exists.
     */
    public static synchronized CacheDatabase getInstance() {
        if (instance == null) {
            //创建roomDatabase
            CacheDatabase.buildDatabase();
            //创建CacheDatabase
            instance = new CacheDatabase();
        }
        return instance;
    }

    public static void setContextProvider(ContextProvider contextProvider) {
        // Only the first provider is kept; later calls are ignored, even when they pass a
        // different provider.
        if (CacheDatabase.contextProvider == null) {
            CacheDatabase.contextProvider = contextProvider;
        }
    }

    /**
     * 创建数据库
     */
    public static synchronized void buildDatabase() {

        if (roomDatabase == null) {
            // Any failure is logged and rethrown as IllegalStateException, including a
            // NullPointerException from an unset contextProvider, so callers never receive a
            // half-built database.
            try {
                roomDatabase = Room.databaseBuilder(contextProvider.getContext(), RoomDatabase.class, "cache_DB.db")
                        .addCallback(new androidx.room.RoomDatabase.Callback() {
                            // Both callbacks only delegate to super, so creating or opening the
                            // database runs no extra SQL.
                            @Override
                            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                super.onCreate(db);
                            }

                            @Override
                            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                super.onOpen(db);
                            }
                        })
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                        .allowMainThreadQueries().build();
            } catch (Exception e) {
                TLogger.logErrorThrowable("序列化异常", "", "", e);
                throw new IllegalStateException("cache_DB.db build failed", e);
            }

        }
    }

    /**
     * With openCount at 2, the first close leaves it at 1 and the database stays open; the second
     * drops it to 0 and closes it.
     */
    public synchronized void close() {
        if (openCount.decrementAndGet() == 0) {
            roomDatabase.close();
        }
    }

    public RoomDatabase getDatabase() {
        return roomDatabase;
    }

    public synchronized SupportSQLiteDatabase getWritableDb() {
        // Trace: 0→1 fetches a handle, 1→2 reuses it, two closes take the count back to 0, and the
        // next call (0→1) fetches a fresh handle from the reopened helper.
        if (openCount.incrementAndGet() == 1 || writableDb == null) {
            writableDb = roomDatabase.getOpenHelper().getWritableDatabase();
        }
        return writableDb;
    }

    /**
     * Version 1 to 2 deletes every row of t_cache_object whose class_key is not SkinInfo, so only
     * those entries survive the upgrade.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //只保留“SkinInfo”数据
            database.execSQL("delete  from  t_cache_object where class_key != 'SkinInfo'");
        }
    };

    /**
     * Empty steps still have to be registered: Room needs an unbroken migration path from the
     * stored version to the current one, or opening the database fails.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 无结构变更
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 无结构变更
        }
    };

    /**
     * SQLite cannot redefine columns in place, so the table is rebuilt. A new table with an
     * autoincrement id is created, the rows are copied with explicit column lists so column order
     * does not matter, the old table is dropped, and the new one takes its name.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //创建新的表
            database.execSQL("create table new_t_cache_object (id INTEGER PRIMARY KEY autoincrement,end_time INTEGER,update_time INTEGER,object_data BLOB,class_key TEXT)");
            //将旧的表数据拷贝到新的表中
            database.execSQL("INSERT INTO new_t_cache_object (id,end_time,update_time,class_key,object_data)SELECT id,end_time,update_time,class_key,object_data FROM t_cache_object");
            //删除旧的表
            database.execSQL("drop TABLE t_cache_object");
            //表重命名
            database.execSQL("ALTER TABLE new_t_cache_object RENAME TO t_cache_object");
        }
    };
}
