/*
 * Stores LoanEvent rows with the table layout from LoanEvent.CONFIG and Count's shared settings.
 * createData returns LoanEvent, while createCommonData returns the generic MyMoneyCommonData.
 * Schema upgrades are left entirely to the base class.
 */
package com.cymevik.repayment.base.analytis.count.dao;

import android.database.Cursor;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.zenlanix.bigdatalog.data.eventdata.impl.MyMoneyCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.dataevent.LoanEvent;

import unnamed.BaseEventDao;
import unnamed.TableDefinition;

public class LoanDao extends BaseEventDao {

    /**
     * 构造函数
     */
    public LoanDao() {
        super(Count.getCountParam());
    }

    @Override
    public BaseCommonData createData(Cursor cursor) {
        return new LoanEvent(cursor);
    }

    @Override
    public TableDefinition getDaoConfig() {
        return LoanEvent.CONFIG;
    }

    @Override
    public BaseCommonData createCommonData(Cursor cursor) {
        return new MyMoneyCommonData(cursor);
    }
}
