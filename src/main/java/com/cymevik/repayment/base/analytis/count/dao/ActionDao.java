/*
 * Stores ActionEvent rows, building events from cursors and taking the table layout from
 * ActionEvent.CONFIG. onUpgradeTable applies at most one schema step, keyed by the old version
 * passed in. It then always defers to the base class upgrade. The constructor takes the shared
 * settings from Count.getCountParam.
 */
package com.cymevik.repayment.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent;

import unnamed.BaseEventDao;
import unnamed.TableDefinition;
import unnamed.TLogger;

public class ActionDao extends BaseEventDao {

    private static final String TAG = "ActionDao";

    /**
     * 构造函数
     */
    public ActionDao() {
        // Each instance gets its own newly built config object.
        super(Count.getCountParam());
    }

    @Override
    public BaseCommonData createData(Cursor cursor) {
        return new ActionEvent(cursor);
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        return super.createTable(db);
    }

    @Override
    public TableDefinition getDaoConfig() {
        return ActionEvent.CONFIG;
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        TLogger.logDebug(TAG, "start upgrade action table, version: " + oldVersion);
        // The device model from getAlias becomes the default value of t_system_name, spliced into
        // the SQL string.
        String productName = Count.getCountParam().pushConfig.getAlias();
        // Every case ends in break, so only the step matching oldVersion runs. For example, 7 adds
        // only t_phone_type, t_screen_size and t_resolution, and versions with no case, such as 6
        // or 8, just log.
        switch (oldVersion) {
            case 3:
                db.execSQL("alter table t_action add column t_system_name char(40) default '"
                        + productName + "';");
                break;
            case 4:
                db.execSQL("alter table t_action add column t_tp char(40) default '';");
                break;
            case 5:
                db.execSQL("alter table t_action add column t_custom1 char(50) default '';");
                break;
            case 7:
                db.execSQL("alter table t_action add column t_phone_type char(50) default '';");
                db.execSQL("alter table t_action add column t_screen_size char(50) default '';");
                db.execSQL("alter table t_action add column t_resolution char(50) default '';");
                break;
            case 9:
                db.execSQL("alter table t_action add column t_p_nav char(50) default '';");
                break;
            case 12:
                db.execSQL("alter table t_action add column t_power char(50) default '';");
                db.execSQL("alter table t_action add column t_gyro char(50) default '';");
                db.execSQL("alter table t_action add column t_battery_status char(50) default '';");
                break;
            case 14:
                db.execSQL("alter table t_action add column t_wifi_ssid char(50) default '';");
                break;
            case 15:
                db.execSQL("alter table t_action add column t_imei char(50) default '';");
                break;
            case 16:
                db.execSQL("alter table t_action add column t_productName char(50) default '';");
                break;
            case 17:
                db.execSQL("alter table t_action add column t_oaid char(100) default '';");
                break;
            case 18:
                db.execSQL("alter table t_action add column t_imei2 char(50) default '';");
                break;
            case 20:
                // Unlike the other cases, this step drops a table other than t_action.
                db.execSQL("drop table if exists bdl_riskcrtl_sswl_credit_behaviour;");
                break;
            default:
                TLogger.logDebug(TAG, "Not need exe sql");
                break;
        }
        // The base upgrade runs for every oldVersion, matched or not, and its result is returned.
        return super.onUpgradeTable(db, oldVersion);
    }

    @Override
    public BaseCommonData createCommonData(Cursor cursor) {
        // Both cursor factories in this DAO build ActionEvent.
        return new ActionEvent(cursor);
    }
}
