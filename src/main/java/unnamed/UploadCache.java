/*
 * Stages rows from an event table in a per-instance SQLite temporary table and reads them back to
 * build a JSON upload batch. The usual sequence in the code is: createTempTable copies a table's
 * columns with no rows, insertIntoTempTable fills it with the oldest rows, queryCommonData finds
 * the distinct group records, queryUploadData pulls the staged rows matching one group,
 * buildUploadJson packs them, and dropTempTable removes the staging table. beginTransaction,
 * endTransaction and commitTransaction wrap the same database handle. Database methods obtain it
 * through StatisticsDbHelper.getInstance(helper).getWritableDb(). Most failures are logged and
 * turned into false, null or an empty list rather than thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.zenlanix.bigdatalog.dao.AbstractDao;
import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCache {

    /**
     * Built from this object's hashCode, so separate instances use separate staging tables, e.g.
     * hash 12345 gives "t_temp_upload_12345".
     */
    public final String tempTableName;
    public StatisticsConfig.DatabaseConfig helper;

    public UploadCache(StatisticsConfig.DatabaseConfig databaseHelper) {
        this.helper = databaseHelper;
        tempTableName = "t_temp_upload_" + hashCode();
    }

    /**
     * The "WHERE 1=0" clause copies the column layout of the source table without copying any
     * rows. An empty string signals a null or illegal definition, and callers test it with
     * TextUtils.isEmpty.
     */
    public final String buildTempTableSql(TableDefinition tableDef) {
        if (tableDef == null || !tableDef.isLegal()) {
            return "";
        }
        String sql = "CREATE TEMPORARY TABLE " + tempTableName
                + " AS SELECT * from " + tableDef.getTableName() + " WHERE 1=0";
        return sql;
    }

    /**
     * Uses a common record's group values as equality filters over the staged rows. Preset columns
     * are removed first so only group columns filter.
     */
    public List<BaseCommonData> queryUploadData(BaseCommonData baseCommonData, AbstractDao abstractDao, int limit) {

        if (baseCommonData == null) {
            return new ArrayList();
        }

        ContentValues cv = baseCommonData.getGroupParamValues();

        // An invalid preset column aborts with an exception instead of returning an empty list,
        // unlike the other failure paths here.
        for (TableColumn col : PresetTable.PARAMS) {
            if (col.isValid()) {
                cv.remove(col.name);
            } else {
                IllegalArgumentException ex = new IllegalArgumentException("getUploadDataFromUploadCache 过滤预设参数存在非法参数");
                throw ex;
            }
        }

        // With no group columns left there is nothing to filter on, so no rows are returned.
        if (cv == null || cv.size() == 0) {
            return new ArrayList();
        }

        // Index 0 holds column names and index 1 the matching values; the values are later passed
        // as rawQuery selection arguments, so both arrays must stay in the same order.
        String[][] keyValues = DbUtils.contentValuesToArrays(cv);
        String[] columnNames = keyValues[0];
        String[] columnValues = keyValues[1];
        if (columnNames == null || columnValues == null) {
            return new ArrayList();
        }

        SqlQueryBuilder innerQueryBuilder = new SqlQueryBuilder();
        // The inner query orders the staging table by insert time and applies the limit; the outer
        // query filters that subquery, so with limit 100 and 30 matching rows among the oldest
        // 100, at most 30 come back.
        innerQueryBuilder.setTableName(this.tempTableName).setOrderBy(new TableColumn[] {PresetTable.COLUMN_INSERT_TIME}).setLimit(limit);
        SqlQueryBuilder outerQueryBuilder = new SqlQueryBuilder();
        String sql = outerQueryBuilder.setSubQuery(innerQueryBuilder).setWhere(columnNames).toSql();
        if (TextUtils.isEmpty(sql)) {
            return new ArrayList();
        }

        else {
            SQLiteDatabase readableDb = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
            if (null == readableDb) {
                return new ArrayList();
            }
            else {
                List eventDataList = new ArrayList();
                Cursor cursor = null;

                try {
                    cursor = readableDb.rawQuery(sql, columnValues);

                    while (cursor.moveToNext()) {
                        BaseCommonData eventData = abstractDao.createData(cursor);
                        // Rows that cannot be built or are not legal are skipped silently.
                        if (eventData != null && eventData.isLegal()) {
                            eventDataList.add(eventData);
                        }
                    }
                }
                catch (Exception e) {
                    // A failure mid-read is only logged, so the caller may receive the rows read
                    // before it.
                    this.helper.logger.error("UploadDataBuildHelper", e);
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

                return eventDataList;
            }
        }
    }

    /**
     * Produces {"commons": commonJSON, "events": [eventJSON...]} with events in list order; null,
     * empty input or a JSON failure yields null.
     */
    public JSONObject buildUploadJson(BaseCommonData commonData, List<BaseCommonData> eventDatas) {
        if (commonData != null && eventDatas != null && eventDatas.size() != 0) {
            JSONObject commonJs = commonData.toCommonJSON();
            JSONArray events = new JSONArray();
            Iterator iterator = eventDatas.iterator();

            while(iterator.hasNext()) {
                BaseCommonData baseEventData = (BaseCommonData)iterator.next();
                events.put(baseEventData.toEventJSON());
            }

            JSONObject uploadJson = new JSONObject();

            try {
                uploadJson.put("commons", commonJs);
                uploadJson.put("events", events);
            }
            catch (JSONException e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
                return null;
            }
            catch (Exception e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
                return null;
            }

            return uploadJson;
        } else {
            return null;
        }
    }

    /**
     * Returns false and starts nothing when the database is null or closed; a true result must be
     * paired with endTransaction.
     */
    public boolean beginTransaction() {
        SQLiteDatabase db = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
        if (null != db && db.isOpen()) {
            db.beginTransaction();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Temporary tables are listed in sqlite_temp_master, so a row with this name means the staging
     * table exists on this connection. Any query error counts as not existing.
     */
    public final boolean tempTableExists(SQLiteDatabase readableDb) {
        boolean result = false;
        Cursor cursor = null;

        int count;
        try {
            cursor = readableDb.query("sqlite_temp_master", new String[]{"name"}, "name=?", new String[]{this.tempTableName}, null, (String)null, (String)null);
            count = cursor.getCount();
            result = count > 0;
            return result;
        } catch (Exception e) {
            this.helper.logger.error("UploadDataBuildHelper", e);
            count = 0;
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Succeeds only when the CREATE statement runs and the table is then found. Creating it a
     * second time makes SQLite throw, which is logged and reported as false.
     */
    public boolean createTempTable(AbstractDao eventDao) {
        if (eventDao != null && eventDao.isLegal()) {
            TableDefinition tableDef = eventDao.getDaoConfig();
            String sql = buildTempTableSql(tableDef);
            if (TextUtils.isEmpty(sql)) {
                return false;
            }
            try {
                SQLiteDatabase readableDb = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
                if (null != readableDb) {
                    readableDb.execSQL(sql);
                    if (this.tempTableExists(readableDb)) {
                        return true;
                    }
                }
            } catch (SQLiteException e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
            } catch (Exception e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
            }
        }
        return false;
    }

    /**
     * Builds "INSERT INTO t_temp_upload_N " followed by a select of the oldest limit rows of the
     * event table by insert time, so with limit 50 at most 50 rows are copied.
     */
    public boolean insertIntoTempTable(AbstractDao abstractDao, int limit) {
        if (abstractDao != null && abstractDao.isLegal()) {
            SqlQueryBuilder queryBuilder = new SqlQueryBuilder();
            String sql = queryBuilder.setTableName(abstractDao.getDaoConfig().getTableName()).setOrderBy(new TableColumn[] {PresetTable.COLUMN_INSERT_TIME}).setLimit(limit).toSql();
            if (TextUtils.isEmpty(sql)) {
                return false;
            }
            StringBuffer insertBuffer = (new StringBuffer()).append("INSERT INTO ").append(this.tempTableName).append(" ");
            sql = insertBuffer.append(sql).toString();
            if (TextUtils.isEmpty(sql)) {
                return false;
            }

            try {
                SQLiteDatabase readableDb = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
                if (null != readableDb) {
                    // Returns false without running the insert if createTempTable has not
                    // succeeded on this connection.
                    if (!this.tempTableExists(readableDb)) {
                        return false;
                    }
                    readableDb.execSQL(sql);
                    return true;
                } else {
                    return false;
                }
            }
            catch (SQLiteException e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
                return false;
            } catch (Exception e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Without setTransactionSuccessful, Android's endTransaction rolls back the changes, so
     * passing false discards them. A null or closed database returns false and ends nothing.
     */
    public boolean endTransaction(boolean isSuccessful) {
        SQLiteDatabase db = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
        if (null != db && db.isOpen()) {
            if (isSuccessful) {
                db.setTransactionSuccessful();
            }

            db.endTransaction();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Groups the event table by its group columns, giving one common record per group, up to limit
     * groups. Records from createCommonData are added without a null or legality check.
     */
    public List<BaseCommonData> queryCommonData(AbstractDao abstractDao, int limit) {
        List commonDataList = new ArrayList();
        if (abstractDao != null && abstractDao.isLegal()) {
            TableDefinition tableDefinition = abstractDao.getDaoConfig();
            TableColumn[] groupParams = tableDefinition.getGroupParams();
            SqlQueryBuilder queryBuilder = new SqlQueryBuilder();
            String sql = queryBuilder.setTableName(tableDefinition.getTableName()).setGroupBy(groupParams).setLimit(limit).toSql();
            if (TextUtils.isEmpty(sql)) {
                return commonDataList;
            } else {
                SQLiteDatabase db = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
                if (null == db) {
                    return commonDataList;
                }
                else {
                    Cursor cursor = null;

                    try {
                        cursor = db.rawQuery(sql, null);

                        while (cursor.moveToNext()) {
                            BaseCommonData commonData = abstractDao.createCommonData(cursor);
                            commonDataList.add(commonData);
                        }
                    } catch (Exception e) {
                        this.helper.logger.error("UploadDataBuildHelper", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }

                    return commonDataList;
                }
            }
        } else {
            return commonDataList;
        }
    }

    /**
     * Rollback goes through endTransaction(false).
     */
    public boolean commitTransaction() {
        return this.endTransaction(true);
    }

    /**
     * The dao is only checked for legality and is not used in the SQL. A missing table returns
     * false even though the statement uses IF EXISTS.
     */
    public boolean dropTempTable(AbstractDao abstractDao) {
        if (abstractDao != null && abstractDao.isLegal()) {
            StringBuffer whereBuffer = (new StringBuffer()).append("DROP TABLE IF EXISTS ").append(this.tempTableName);

            try {
                SQLiteDatabase readableDb = StatisticsDbHelper.getInstance(this.helper).getWritableDb();
                if (null != readableDb) {
                    if (!this.tempTableExists(readableDb)) {
                        return false;
                    }
                    readableDb.execSQL(whereBuffer.toString());
                    return true;
                } else {
                    return false;
                }
            }
            catch (SQLiteException e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
                return false;
            } catch (Exception e) {
                this.helper.logger.error("UploadDataBuildHelper", e);
                return false;
            }
        } else {
            return false;
        }
    }
}
