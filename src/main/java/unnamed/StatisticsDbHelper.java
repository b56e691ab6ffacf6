/*
 * Keeps one process-wide SQLite helper whose tables are defined by the DAOs the config's
 * daoManager reports. Create, upgrade and downgrade each copy that DAO list, skip null or
 * non-legal entries, and run table work inside transactions. getWritableDb and tableExists turn
 * errors into null or false. Whichever config first reaches getOrCreate fixes the database name,
 * version and logger for the process.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlanix.bigdatalog.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database named by config.databaseName and builds its tables from the DAOs in
 * config.daoManager, logging failures through config.logger instead of throwing.
 */
public class StatisticsDbHelper extends SQLiteOpenHelper {

    /**
     * volatile lets the unlocked first check in getOrCreate see a fully built instance.
     */
    public static volatile StatisticsDbHelper instance;
    public StatisticsConfig.DatabaseConfig config;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param version 数据库版本
     * @param config  配置项
     */
    public StatisticsDbHelper(Context context, int version, StatisticsConfig.DatabaseConfig config) {
        // The null cursor factory and null error handler select SQLiteOpenHelper's defaults.
        super(context, config.databaseName, null, version, null);
        this.config = config;
    }

    /**
     * 单例
     * @param config 配置项
     */
    public static StatisticsDbHelper getInstance(StatisticsConfig.DatabaseConfig config) {
        return getOrCreate(config.context, config.version, config);
    }

    /**
     * DCL创建单例
     * @param context 上下文
     * @param version 版本号
     * @param config 配置项
     */
    public static StatisticsDbHelper getOrCreate(Context context, int version, StatisticsConfig.DatabaseConfig config) {
        // Later calls return the existing helper and ignore their arguments, even a different
        // config or version.
        if (instance == null) {
            synchronized (StatisticsDbHelper.class) {
                if (instance == null) {
                    instance = new StatisticsDbHelper(context, version, config);
                }
            }
        }
        return instance;
    }

    /**
     * 获取数据库读写对象，失败时返回 null
     */
    public SQLiteDatabase getWritableDb() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
        } catch (Exception e) {
            // Callers get null when the database cannot be opened and must check before use.
            config.logger.error("StatisticsSqlHelper", e);
        }
        return db;
    }

    /**
     * 判断表是否存在
     *
     * @param database 数据库连接对象
     * @param tableName 表名
     * @return true 表示存在当前表名的表
     */
    public boolean tableExists(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        try {
            // Looks the name up in sqlite_master. A failed query is logged and reported as false,
            // which callers treat like a missing table.
            cursor = database.query("sqlite_master", new String[]{"name"}, "name=?", new String[]{tableName}, null, null, null);
            int count = cursor.getCount();
            return count > 0;
        } catch (Exception e) {
            config.logger.error("StatisticsSqlHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The DAO list is copied, so iteration is unaffected by later changes to the manager's
        // collection.
        List<AbstractDao> daoList = new ArrayList<>(config.daoManager.getRegisterEventDao());
        config.logger.debug("StatisticsSqlHelper","数据库：" + daoList);
        for (AbstractDao dao : daoList) {
            if (dao == null || !dao.isLegal()) {
                continue;
            }
            // Each DAO gets its own transaction, so a failing table is logged and skipped while
            // the others are still created.
            db.beginTransaction();
            try {
                dao.onCreateTable(db);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                config.logger.error("StatisticsSqlHelper", e);
            } finally {
                db.endTransaction();
            }
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<AbstractDao> daoList = new ArrayList<>(config.daoManager.getRegisterEventDao());
        if (daoList.isEmpty()) {
            return;
        }
        // Downgrade uses a single transaction for all DAOs, so any exception leaves none of the
        // drops and recreations committed by this method.
        db.beginTransaction();
        try {
            for (AbstractDao dao : daoList) {
                if (dao == null || !dao.isLegal()) {
                    continue;
                }
                String tableName = dao.getDaoConfig().getTableName();
                // Drops only tables that exist, then recreates every legal DAO's table, discarding
                // stored rows.
                if (tableExists(db, tableName)) {
                    dao.onDropTable(db);
                }
                dao.onCreateTable(db);
            }
            db.setTransactionSuccessful();
        } catch (SQLException sqlE) {
            config.logger.error("StatisticsSqlHelper", sqlE);
        } catch (Exception e) {
            config.logger.error("StatisticsSqlHelper", e);
        } finally {
            db.endTransaction();
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //newVersion <= oldVersion,直接返回
        if (newVersion <= oldVersion) {
            return;
        }
        config.logger.debug("StatisticsSqlHelper","数据上报系统执行数据库升级，当前的数据库版本为：" + oldVersion + ",需要升级到：" + newVersion);
        List<AbstractDao> daoList = new ArrayList<>(config.daoManager.getRegisterEventDao());
        if (daoList.isEmpty()) {
            return;
        }

        for (AbstractDao dao : daoList) {
            if (dao == null || !dao.isLegal()) {
                continue;
            }
            // Unlike downgrade, each DAO commits on its own, so one table's failure does not undo
            // another's upgrade.
            db.beginTransaction();
            try {
                String tableName = dao.getDaoConfig().getTableName();
                //如果本地数据库表存在
                if (tableExists(db, tableName)) {
                    //将表从当前版本升级到新版本
                    for (int version = oldVersion + 1; version <= newVersion; version++) {
                        // Steps run one version at a time: old 2 and new 5 call onUpgradeTable
                        // with 3, 4, then 5. A false result stops the remaining steps for this
                        // table.
                        boolean result = dao.onUpgradeTable(db, version);
                        if (!result) {
                            // Throwing skips setTransactionSuccessful, so endTransaction leaves
                            // this table's steps uncommitted, and the catch only logs.
                            throw new SQLiteException(tableName + "升级失败,更新版本 - >" + version);
                        }
                    }
                } else {
                    //不存在则创建表
                    boolean result = dao.onCreateTable(db);
                    if (!result) {
                        throw new SQLiteException(tableName + " 创建新表失败");
                    } else {
                        config.logger.debug("StatisticsSqlHelper","创建新表:" + tableName + "成功");
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                config.logger.error("StatisticsSqlHelper",e);
            } finally {
                db.endTransaction();
            }
        }
    }

}
