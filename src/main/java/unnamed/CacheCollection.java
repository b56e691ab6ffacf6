package unnamed;

/**
 * A cached object that holds a list of items; CacheFactory2 logs how many it saves.
 */
public interface CacheCollection extends CacheTarget {

    int size();
}
