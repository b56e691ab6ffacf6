/*
 * Maps each analytics event class to the DAO that stores it, keyed by the class's simple name. A
 * static block fills one shared map when the class loads, so every instance sees the same entries.
 * Count looks up one DAO per event through getEventDao and registers the whole set with its worker
 * through getRegisterEventDao.
 */
package com.cymevik.repayment.base.analytis.count;

import com.zenlanix.bigdatalog.dao.AbstractDao;
import com.zenlanix.bigdatalog.data.eventdata.impl.BaseCommonData;
import com.cymevik.repayment.base.analytis.count.dao.ActionDao;
import com.cymevik.repayment.base.analytis.count.dao.FenritraHeadlinesDao;
import com.cymevik.repayment.base.analytis.count.dao.LoanDao;
import com.cymevik.repayment.base.analytis.count.dao.ProductCapacityDao;
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent;
import com.cymevik.repayment.base.analytis.count.dataevent.FenritraHeadlinesEvent;
import com.cymevik.repayment.base.analytis.count.dataevent.LoanEvent;
import com.cymevik.repayment.base.analytis.count.dataevent.ProductCapacityEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.DaoRegistry;

public class EventDaoManager implements DaoRegistry {
    private static final String TAG = "DaoSession";

    /** 存放映射关系的Map */
    private static final Map<String, AbstractDao> mSessions = new HashMap<>();

    /**
     * 添加映射关系，这里将所有的业务表Dao类注册到Map中，使用时通过class名称获取Dao对象
     */
    static {
        // 头条
        addEventDao(FenritraHeadlinesEvent.class, new FenritraHeadlinesDao());
        // 行为事件
        addEventDao(ActionEvent.class, new ActionDao());
        // 产品能力
        addEventDao(ProductCapacityEvent.class, new ProductCapacityDao());
        // 借贷
        addEventDao(LoanEvent.class, new LoanDao());
    }

    /**
     * Skips null arguments and DAOs failing isLegal. The first DAO registered under a name wins;
     * for example, two event classes both named LoanEvent in different packages would share one
     * key, and the second is ignored.
     */
    private static void addEventDao(Class<? extends BaseCommonData> eventClass, AbstractDao eventDao) {
        if (eventClass == null || eventDao == null || !eventDao.isLegal()) {
            return;
        }
        String name = eventClass.getSimpleName();
        if (!mSessions.containsKey(name)) {
            mSessions.put(name, eventDao);
        }
    }

    public AbstractDao getEventDao(Class<? extends BaseCommonData> eventClass) {
        if (eventClass != null) {
            // Keyed by simple name only, so an unregistered subclass returns null even when its
            // parent class is registered.
            return mSessions.get(eventClass.getSimpleName());
        }
        return null;
    }

    @Override
    public Collection<AbstractDao> getRegisterEventDao() {
        // HashMap.values() is a live view of the shared map, not a copy.
        return mSessions.values();
    }
}
