package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.zenlanix.bigdatalog.dao.AbstractDao;
import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Takes the recorded events out for upload, one table and at most BATCH rows at a time: getContent
 * copies the oldest rows to a temp table (UploadCache) and gives their JSON, grouped by their
 * common fields; once the upload is accepted, dropUploadData deletes exactly those rows.
 */
public class UploadWorker implements UploadContentSource {

    private static final int BATCH = 100;

    private final List<AbstractDao> daos = new ArrayList<>();
    private AbstractDao pendingDao;
    private UploadCache pendingCache;

    public synchronized void register(Collection<AbstractDao> eventDaos) {
        for (AbstractDao dao : eventDaos) {
            if (dao != null && dao.isLegal() && !daos.contains(dao)) {
                daos.add(dao);
            }
        }
    }

    /**
     * The events recorded and not yet uploaded, in all tables.
     */
    public synchronized int getPendingCount() {
        int count = 0;
        for (AbstractDao dao : daos) {
            count += dao.getDataSize();
        }
        return count;
    }

    @Override
    public synchronized String getContent() {
        release();
        for (AbstractDao dao : daos) {
            if (dao.getDataSize() <= 0) {
                continue;
            }
            UploadCache cache = new UploadCache(dao.getCountParam());
            if (cache.createTempTable(dao) && cache.insertIntoTempTable(dao, BATCH)) {
                JSONArray batch = new JSONArray();
                for (BaseCommonData common : cache.queryCommonData(dao, BATCH)) {
                    JSONObject json = cache.buildUploadJson(common, cache.queryUploadData(common, dao, BATCH));
                    if (json != null) {
                        batch.put(json);
                    }
                }
                if (batch.length() > 0) {
                    pendingDao = dao;
                    pendingCache = cache;
                    return batch.toString();
                }
            }
            cache.dropTempTable(dao);
        }
        return "";
    }

    /**
     * Deletes the rows the last getContent gave out; false when there were none or the delete failed.
     */
    public synchronized boolean dropUploadData() {
        if (pendingDao == null) {
            return false;
        }
        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(pendingDao.getCountParam()).getWritableDb();
            if (db == null) {
                return false;
            }
            String id = PresetTable.COLUMN_ID.name;
            db.execSQL("DELETE FROM " + pendingDao.getDaoConfig().getTableName() + " WHERE " + id
                    + " IN (SELECT " + id + " FROM " + pendingCache.tempTableName + ")");
            return true;
        } catch (Exception e) {
            pendingDao.getCountParam().logger.error("UploadWorker", e);
            return false;
        } finally {
            release();
        }
    }

    private void release() {
        if (pendingDao != null) {
            pendingCache.dropTempTable(pendingDao);
            pendingDao = null;
            pendingCache = null;
        }
    }
}
