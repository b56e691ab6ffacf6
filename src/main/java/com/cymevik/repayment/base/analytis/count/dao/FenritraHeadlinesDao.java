/*
 * Stores FenritraHeadlinesEvent rows using FenritraHeadlinesEvent.CONFIG and Count's shared
 * settings. createData reads rows back as FenritraHeadlinesEvent, while createCommonData reads
 * them as the generic MyMoneyCommonData. It adds no upgrade steps.
 */
package com.cymevik.repayment.base.analytis.count.dao;

import android.database.Cursor;

import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.zenlanix.bigdatalog.data.eventdata.impl.MyMoneyCommonData;
import com.cymevik.repayment.base.analytis.count.Count;
import com.cymevik.repayment.base.analytis.count.dataevent.FenritraHeadlinesEvent;

import unnamed.BaseEventDao;
import unnamed.TableDefinition;

/**
 * 头条
 */
public class FenritraHeadlinesDao extends BaseEventDao {

    /**
     * 构造函数
     */
    public FenritraHeadlinesDao() {
        super(Count.getCountParam());
    }

    @Override
    public BaseCommonData createData(Cursor cursor) {
        return new FenritraHeadlinesEvent(cursor);
    }

    @Override
    public TableDefinition getDaoConfig() {
        return FenritraHeadlinesEvent.CONFIG;
    }

    @Override
    public BaseCommonData createCommonData(Cursor cursor) {
        return new MyMoneyCommonData(cursor);
    }
}
