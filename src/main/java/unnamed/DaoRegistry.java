package unnamed;

import com.zenlanix.bigdatalog.dao.AbstractDao;

import java.util.Collection;

/**
 * The DAOs of the statistics tables (EventDaoManager): StatisticsDbHelper creates and upgrades
 * their tables.
 */
public interface DaoRegistry {

    Collection<AbstractDao> getRegisterEventDao();
}
