/*
 * Stores ProductCapacityEvent rows using ProductCapacityEvent.CONFIG and the shared settings from
 * Count.getCountParam. Both cursor factories return ProductCapacityEvent. onUpgradeTable adds one
 * column only when the old version is 10, then hands off to the base upgrade.
 */
package com.cymevik.repayment.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.dataevent.ProductCapacityEvent;

import unnamed.BaseEventDao;
import unnamed.TableDefinition;
import unnamed.TLogger;

/**
 * 产品能力
 */
public class ProductCapacityDao extends BaseEventDao {

    private static final String TAG = "ProductCapacityDao";

    /**
     * 构造函数
     */
    public ProductCapacityDao() {
        super(Count.getCountParam());
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        return super.createTable(db);
    }

    @Override
    public TableDefinition getDaoConfig() {
        return ProductCapacityEvent.CONFIG;
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        TLogger.logDebug(TAG, "start upgrade t_product_capacity table, version: " + oldVersion);
        // Only version 10 adds t_custom. Any other value, such as 9 or 11, just logs, and the base
        // upgrade below still runs.
        switch (oldVersion) {
            case 10:
                db.execSQL("alter table t_product_capacity add column t_custom char(60) default '';");
                break;
            default:
                TLogger.logDebug(TAG, "Not need exe sql");
                break;
        }
        return super.onUpgradeTable(db, oldVersion);
    }

    @Override
    public BaseCommonData createData(Cursor cursor) {
        return new ProductCapacityEvent(cursor);
    }

    @Override
    public BaseCommonData createCommonData(Cursor cursor) {
        return new ProductCapacityEvent(cursor);
    }
}
