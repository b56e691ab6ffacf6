package unnamed;

import java.io.Serializable;

/**
 * An object CacheFactory2 can save: where it is kept (database or file) and what is written.
 */
public interface CacheTarget extends Serializable {

    String getSaveType();

    boolean readFromDB();

    Serializable getSerializableTarget();
}
