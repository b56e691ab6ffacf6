package com.zenlanix.bigdatalog.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;

import unnamed.TableColumn;
import unnamed.BaseRecord;
import unnamed.StatisticsConfig;
import unnamed.StatisticsDbHelper;
import unnamed.TableDefinition;

/**
 * 数据表操作抽象类
 *
 */
public abstract class AbstractDao {
    private static final String TAG = "AbstractDao";

    /**
     * This config supplies both the logger and the key for StatisticsDbHelper.getInstance, so
     * every database call here depends on it.
     */
    protected StatisticsConfig.DatabaseConfig countParam;
    public AbstractDao(StatisticsConfig.DatabaseConfig param) {
        countParam = param;
    }

    /**
     * Returns "" when the definition is missing, illegal or has no columns. createTable treats ""
     * as nothing to create.
     */
    private String getCreateSql() {
        TableDefinition tableInfo = getDaoConfig();
        if (tableInfo == null || !tableInfo.isLegal()) {
            return "";
        }

        String tableName = tableInfo.getTableName();
        TableColumn[] params = tableInfo.getParams();
        if (params == null || params.length <= 0) {
            return "";
        }

        int length = params.length;
        StringBuilder buffer = new StringBuilder();
        buffer.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");
        // Example: columns (id, INTEGER) and (msg, TEXT) on table t give "CREATE TABLE IF NOT
        // EXISTS t(id INTEGER,msg TEXT)". Commas go only between columns.
        for (int i = 0; i < length; i++) {
            TableColumn p = params[i];
            // One bad column stops the whole statement. The exception is thrown before
            // createTable's try block, so it reaches the caller instead of turning into false.
            if (p == null || !p.isValid()) {
                throw new IllegalArgumentException("构造创建语句的参数为非法参数");
            }
            String key = p.name;
            String val = p.sqlType;
            buffer.append(key).append(" ").append(val);
            if (i < length - 1) {
                buffer.append(",");
            }
        }
        buffer.append(")");

        return buffer.toString();
    }

    private String getDropSql() {
        TableDefinition tableInfo = getDaoConfig();
        if (tableInfo == null || !tableInfo.isLegal()) {
            return "";
        }

        String tableName = tableInfo.getTableName();
        return "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * IF NOT EXISTS keeps repeat calls from failing on an existing table. A null or closed
     * database returns false.
     */
    public boolean createTable(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            return false;
        }

        String sql = getCreateSql();
        if (TextUtils.isEmpty(sql)) {
            return false;
        }

        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            countParam.logger.error(TAG, e);
            return false;
        }
    }

    public boolean dropTable(SQLiteDatabase db) {
        if (db == null || !db.isOpen()) {
            return false;
        }

        String sql = getDropSql();
        if (TextUtils.isEmpty(sql)) {
            return false;
        }

        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            countParam.logger.error(TAG, e);
            return false;
        }
    }

    public StatisticsConfig.DatabaseConfig getCountParam() {
        return countParam;
    }

    /**
     * 获取DAO层的数据总数
     */
    public int getDataSize() {
        // Passing this check means getDaoConfig is non-null below.
        if (!isLegal()) {
            return 0;
        }

        TableDefinition tableInfo = getDaoConfig();
        String sql = "SELECT count(*) FROM " + tableInfo.getTableName();
        SQLiteDatabase db = StatisticsDbHelper.getInstance(countParam).getWritableDb();
        if (db == null) {
            return 0;
        }

        Cursor cursor = null;
        try {
            // count(*) always yields one row, so moveToFirst needs no check. Errors give 0, the
            // same as an empty table.
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception e) {
            countParam.logger.error(TAG, e);
        } finally {
            // The cursor is closed on every path, including after the return.
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * 判断表是否已经创建
     */
    public boolean hasCreatedTable() {
        StatisticsDbHelper dbHelper = StatisticsDbHelper.getInstance(countParam);
        SQLiteDatabase db = dbHelper.getWritableDb();
        if (db == null || !db.isOpen()) {
            return false;
        }

        TableDefinition tableInfo = getDaoConfig();
        String tableName = tableInfo.getTableName();
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }

        return dbHelper.tableExists(db, tableName);
    }

    /**
     * Receives the old schema version. Each subclass decides how to migrate its own table.
     */
    public abstract boolean onUpgradeTable(SQLiteDatabase db, int oldVersion);

    /**
     * 插入数据
     */
    public boolean insertData(BaseRecord data) {
        if (data == null || !isLegal()) {
            return false;
        }

        // A record is only inserted into the table it declares. A name mismatch returns false
        // rather than writing into this DAO's table.
        TableDefinition tableInfo = data.getDaoConfig();
        TableDefinition tableInfoConfig = getDaoConfig();
        if (tableInfo == null || tableInfoConfig == null) {
            return false;
        }

        if (!TextUtils.equals(tableInfo.getTableName(),
                tableInfoConfig.getTableName())) {
            return false;
        }

        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(countParam).getWritableDb();
            if (db == null) {
                return false;
            }

            ContentValues values = data.getParamValues();
            if (values == null) {
                return false;
            }

            TableDefinition info = getDaoConfig();
            // insert returns -1 on failure, which becomes false.
            long row = db.insert(info.getTableName(), null, values);
            return row != -1;
        } catch (Exception e) {
            countParam.logger.error(TAG, e);
        }

        return false;
    }

    /**
     * 该方法要根据当前类的数据结构、表结构返回一个创建好的commondata对象
     */
    public abstract BaseCommonData createCommonData(Cursor cursor);

    /**
     * 该方法要根据当前类的数据结构、表结构转换成业务上使用的数据对象
     * 子类必须实现这种方法
     */
    public abstract BaseCommonData createData(Cursor cursor);

    /**
     * 返回表定义信息
     */
    public abstract TableDefinition getDaoConfig();

    /**
     * 当前dao持有的数据结构是否合法
     */
    public boolean isLegal() {
        TableDefinition tableInfo = getDaoConfig();
        return tableInfo != null && tableInfo.isLegal();
    }

    /**
     * 创建表
     * 子类可扩展自己的创建方案
     */
    public boolean onCreateTable(SQLiteDatabase db) {
        // Hook for subclasses. By default it just runs the generated CREATE statement.
        return createTable(db);
    }

    /**
     * 删除表
     * 子类可扩展自己的删除方案
     */
    public boolean onDropTable(SQLiteDatabase db) {
        return dropTable(db);
    }

    /**
     * 清空表
     *
     * @return 被清除的记录数
     */
    public long removeData() {
        if (!isLegal()) {
            return 0;
        }

        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(countParam).getWritableDb();
            if (db == null) {
                return 0;
            }

            TableDefinition info = getDaoConfig();
            // A null where clause deletes every row. An illegal definition, no database or an
            // error all return 0.
            return db.delete(info.getTableName(), null, null);
        } catch (Exception e) {
            countParam.logger.error(TAG, e);
        }

        return 0;
    }
}
