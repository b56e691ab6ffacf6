package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.zenlanix.bigdatalog.dao.AbstractDao;

/**
 * A statistics table DAO. A version step a table has nothing to change in succeeds as it is; the
 * DAOs run their own changes first and then come here.
 */
public abstract class BaseEventDao extends AbstractDao {

    public BaseEventDao(StatisticsConfig.DatabaseConfig param) {
        super(param);
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        return db != null && db.isOpen();
    }
}
