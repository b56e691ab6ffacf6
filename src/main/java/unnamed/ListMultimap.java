/*
 * Maps each non-null key to a growing list of values and creates the list on the first put.
 * Lookups never create entries and never return null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListMultimap<K, V> {
    public final Map<K, List<V>> map = new HashMap<K, List<V>>();
    /**
     * When positive, sets the starting capacity of each list created afterwards; zero keeps
     * ArrayList's default.
     */
    public int initialCapacity;

    public final List<V> get(K key) {
        if (key == null) {
            return Collections.emptyList();
        }
        List<V> values = getOrCreateList(key, false);
        // For a known key this is the live stored list, so changes made through it alter the map.
        return values == null ? Collections.<V>emptyList() : values;
    }

    public final List<V> getOrCreateList(K key, boolean required) {
        List<V> values = map.get(key);
        if (required && values == null) {
            values = initialCapacity > 0 ? new ArrayList<V>(initialCapacity) : new ArrayList<V>();
            map.put(key, values);
        }
        return values;
    }

    public final void put(K key, V value) {
        if (key == null) {
            return;
        }
        getOrCreateList(key, true).add(value);
    }
}
